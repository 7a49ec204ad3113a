package request

/** A request made with the header value read from its context. */
class ApiRequest(val header: Any?)
