package app.login

import server.ApiStandIn

/** One stand-in server for the account tests, started on first use; the API client is pointed at it. */
object StandInServer {
    val url: String by lazy {
        val server = ApiStandIn.start(0)
        System.setProperty("api.base.url", server.url())
        server.url()
    }
}
