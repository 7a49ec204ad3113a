package run

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.News
import app.login.StandInServer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.PlaceholderAdActivity
import java.time.Duration
import kotlin.concurrent.thread

/**
 * What the screens' tests share: a device that is online, time for the server's answers to arrive, and a full-screen
 * ad that shows over a screen as on a phone.
 */
object Screens {
    /** The active network has internet and is validated, as LaunchHelper.isNetworkAvailable asks. */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Lets [seconds] pass on the main looper while the background loads run. */
    fun settle(seconds: Int = 3) {
        repeat(seconds * 5) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    /** Runs the main looper, while background work goes on, until [done] holds (true) or about 10 s have passed (false). */
    fun until(done: () -> Boolean): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** The names of the events that the program has logged: those in its report queue and those it has posted. */
    fun loggedEvents(): List<String> {
        val events = ArrayList<JsonElement>()
        thread {
            BrowserDB.getInstance().query("select event from reportdata", null).use { rows ->
                while (rows.moveToNext()) events.add(JsonParser.parseString(rows.getString(0)))
            }
        }.join()
        StandInServer.server.received("event/upload").forEach { events.addAll(it.asJsonArray) }
        return events.map { it.asJsonObject["dsil"].asString }
    }

    /** Taps the first news row of [list], whose rows are [items] (the list is laid out at that row only): [from] opens its story on [screen]. */
    fun tapFirstStory(list: RecyclerView, items: List<*>, from: Activity, screen: Class<*> = NewsDetailActivity::class.java): Intent {
        val row = items.indexOfFirst { it is News }
        list.scrollToPosition(row)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 50)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val story = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, story.component!!.className)
        assertEquals((items[row] as News).newsId, story.getLongExtra("NEWS_ID", -1))
        return story
    }

    /**
     * When [started] is a full-screen ad (the ad SDKs' stand-in activity), runs it as a phone does: the screen [under]
     * pauses while the ad is up, [whileUp] runs, then the user closes the ad and [under] resumes. Returns the ad, or
     * null when [started] is another screen.
     */
    fun closeAd(under: ActivityController<*>, started: Intent, whileUp: () -> Unit = {}): Activity? {
        val type = runCatching { Class.forName(started.component!!.className) }.getOrNull()
        if (type == null || !PlaceholderAdActivity::class.java.isAssignableFrom(type)) return null
        under.pause()
        @Suppress("UNCHECKED_CAST")
        val ad = Robolectric.buildActivity(type as Class<Activity>, started).setup().get()
        whileUp()
        val close = ArrayList<View>()
        ad.window.decorView.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT)
        close.single().performClick()
        under.resume()
        return ad
    }
}
