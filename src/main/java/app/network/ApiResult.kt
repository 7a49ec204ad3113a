package app.network

/** The answer to a post to the program's server: its code (300 and above: failed) and body. */
class ApiResult(@JvmField val code: Int, @JvmField val body: String?)
