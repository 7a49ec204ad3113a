package loader

/** What a response factory builds its response for. */
interface AdRequest
