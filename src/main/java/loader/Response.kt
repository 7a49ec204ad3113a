package loader

/** What a response factory builds. */
interface Response
