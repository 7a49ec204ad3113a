package parsing

/** Parses a settings response. */
class ResponseParser
