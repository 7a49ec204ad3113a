package run

import app.login.StandInServer
import com.peldevo.web.smart.browser.BaseApplication

/**
 * The tests' Application (robolectric.properties): the program's own, with the stand-in server started and
 * api.base.url pointed at it before the program's start can reach the server.
 */
class TestApplication : BaseApplication() {
    override fun onCreate() {
        StandInServer.url
        super.onCreate()
    }
}
