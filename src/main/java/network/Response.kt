package network

/** An HTTP answer: its status code and body text (null when there is none). */
class Response(@JvmField val code: Int, @JvmField val body: String?)
