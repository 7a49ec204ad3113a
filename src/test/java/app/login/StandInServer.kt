package app.login

import server.ApiStandIn

/** One stand-in server for the account tests, started on first use; the API client is pointed at it. */
object StandInServer {
    val server: ApiStandIn by lazy {
        ApiStandIn.start(0).also { System.setProperty("api.base.url", it.url()) }
    }
    val url: String get() = server.url()
}
