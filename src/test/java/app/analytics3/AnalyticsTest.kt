package app.analytics3

import ads.AdController
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import app.device.AdIdCache
import app.billing.LaunchHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.room.util.performBlocking
import app.adapters.ReportData
import app.login.StandInServer
import app.search.MiscQuery
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiStandIn
import java.time.Duration
import kotlin.concurrent.thread

/** Events logged by the program are queued in reportdata and posted to the server's event upload. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    /** The events still waiting to be posted (status 0). */
    private fun queued(): List<String?> {
        Analytics.executorScheduler.submit {}.get()
        var rows: List<ReportData> = emptyList()
        thread {
            val dao = BrowserDB.getInstance().reportDao()
            @Suppress("UNCHECKED_CAST")
            rows = performBlocking(dao.db as BrowserDB_Impl, true, false, MiscQuery(26)) as List<ReportData>
        }.join()
        return rows.map { it.event }
    }

    /** The names of the events the server has taken. */
    private fun posted(server: ApiStandIn) = server.received("event/upload").flatMap { it.asJsonArray }.map { it.asJsonObject["dsil"].asString }

    /** Runs the program's upload (after its start-up delay) until [done] holds, up to [limitMs]. */
    private fun upload(limitMs: Int, done: () -> Boolean) {
        // An online device, whose install id the start has registered (JobSchedulerService).
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b8c1d9e7a6b40")
        AdIdCache.register(app, null)
        for (i in 0 until 50) if (AdIdCache.loadDudId(app) == null) Thread.sleep(100)
        Analytics.executorScheduler.submit {}.get()
        // An earlier test's flush may have ended with its environment, leaving its mark behind.
        Analytics.uploading = false
        Analytics.scheduleUpload()
        for (i in 0 until limitMs / 100) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun loggedEventsReachTheServerOnceAndLeaveTheQueue() {
        StandInServer.url
        val server = ApiStandIn.start(0)
        val url = System.getProperty("api.base.url")
        System.setProperty("api.base.url", server.url())
        try {
            Analytics.logEvent("Kib_test_event", "home")
            Analytics.logOnce(7, "Kib_test_once")
            Analytics.logOnce(7, "Kib_test_once")
            assertTrue(queued().any { it!!.contains("Kib_test_event") })
            upload(20_000) { "Kib_test_event" in posted(server) && queued().isEmpty() }
            val events = server.received("event/upload").flatMap { it.asJsonArray }.map { it.asJsonObject }
            assertEquals("home", events.first { it["dsil"].asString == "Kib_test_event" }["value"].asString)
            assertEquals(1, posted(server).count { it == "Kib_test_once" })
            assertEquals(emptyList<String?>(), queued())
        } finally {
            System.setProperty("api.base.url", url)
            server.stop()
        }
    }

    @Test
    fun aFailedUploadKeepsTheEvents() {
        StandInServer.url
        val server = ApiStandIn.start(0)
        val url = System.getProperty("api.base.url")
        server.stop()
        System.setProperty("api.base.url", server.url())
        try {
            Analytics.registerReported = true
            Analytics.logEvent("Kib_test_kept")
            upload(6_000) { false }
            assertTrue(queued().any { it!!.contains("Kib_test_kept") })
        } finally {
            System.setProperty("api.base.url", url)
        }
    }

    @Test
    fun theAdBackEndsEventsAreQueuedOnceTheAdSdkStarts() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AdController.initAdSdk(screen, "start")
        // An earlier test's interstitial leaves its time behind, and the clock starts again with each test.
        AdController.lastInsertShown = 0L
        AdController.isFullScreenAdShowing = false
        // Back from bookmarks asks for an interstitial: the ad back end reports the request.
        AdController.showInsert(screen, "Ad_Bookmark_Insert", true)
        assertTrue(queued().any { JsonParser.parseString(it).asJsonObject["dsil"].asString == "ad_test" })
    }
}
