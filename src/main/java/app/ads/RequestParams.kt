package app.ads

/** The parameters of a request, handed back to its EventHandler with the response. */
class RequestParams
