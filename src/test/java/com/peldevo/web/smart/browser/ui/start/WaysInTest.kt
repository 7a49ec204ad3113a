/*
 * Checks each way into the program against the merged manifest and the screens it leads to. Links,
 * shared text, launcher shortcuts, pinned pages, notification taps and MainActivity's numbered
 * KEY_INTENT_TYPE routes are each started under Robolectric. The helper next follows the chain of
 * started screens, and pageOfMain reads the URL the current tab loaded. Static state the screens
 * share (the activity list, sWebVisible, Prefs flags and TabManager.browserPage) carries across
 * tests in one process. For that reason, the @Before method resets the parts these checks depend
 * on.
 */
package com.peldevo.web.smart.browser.ui.start

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import app.billing.AppHelper
import app.billing.LaunchHelper
import app.billing.Prefs
import app.download.UrlExtractor
import app.notify.NotifyHelper
import app.player.ConfirmDialogFragment
import app.tabs2.TabManager
import com.google.gson.Gson
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import run.Screens
import java.time.Duration

/** The ways into the program as the manifest declares them, and the screens each one opens. */
@RunWith(RobolectricTestRunner::class)
class WaysInTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The manifest is queried only within this package. singleOrNull gives null both when no
     * activity matches and when more than one does, so a null here can mean either case.
     */
    private fun target(intent: Intent): String? =
        app.packageManager.queryIntentActivities(intent.setPackage(app.packageName), 0).singleOrNull()?.activityInfo?.name

    /** Starts the screen with the intent and runs it until it starts another screen of the program: that screen's intent. */
    private fun next(screen: Class<out Activity>, intent: Intent): Intent? {
        // Builds the screen and then polls at most 40 times. Each round idles the main looper by
        // 500 ms, so the wait is up to 20 s of looper time.
        val shown = Robolectric.buildActivity(screen, intent).setup()
        for (step in 0 until 40) {
            val started = shadowOf(app).nextStartedActivity
            // Each read of nextStartedActivity consumes the start it returns. A start with no
            // component, or one for which Screens.closeAd gives a non-null result, is passed over
            // and polling goes on.
            if (started?.component != null && Screens.closeAd(shown, started) == null) return started
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        return null
    }

    /** The page that the main screen's current tab loads once it has handled the intent. */
    private fun pageOfMain(intent: Intent): String? {
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Reads the static TabManager.browserPage, so the result is null when no browser page
        // exists and no URL was loaded.
        return TabManager.browserPage?.webView?.let { shadowOf(it).lastLoadedUrl }
    }

    @Before
    fun returningUser() {
        // Both stored flags are set true before every test, so each screen starts as it does for a
        // user who has already been through the start.
        Prefs.put(true, "IS_AGREE")
        Prefs.put(true, "fcnwithstfg")
        // Screens of earlier tests in this process are still listed as running.
        BaseApplication.activities.clear()
        // sWebVisible is static and keeps the value an earlier test left. The notification test
        // resets it again before it builds MainActivity.
        WebActivity.sWebVisible = false
    }

    @Test
    fun launcherLinksAndSharedTextReachTheirScreens() {
        val start = "com.peldevo.web.smart.browser.ui.start.StartActivity"
        // The launcher entry must be StartActivity, named as a string so the check reads the
        // manifest itself.
        assertEquals(start, app.packageManager.getLaunchIntentForPackage(app.packageName)?.component?.className)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a")).addCategory(Intent.CATEGORY_BROWSABLE)
        // A browsable https view intent also resolves to StartActivity, the same entry as the
        // launcher.
        assertEquals(start, target(link))
        val shared = Intent(Intent.ACTION_SEND).setType("text/plain")
        assertEquals("com.peldevo.web.smart.browser.ui.start.OpenSharingActivity", target(shared))
        // Another type is not taken in.
        assertEquals(null, target(Intent(Intent.ACTION_SEND).setType("image/png")))
    }

    @Test
    fun sharedTextGivesItsLinksWithAScheme() {
        assertEquals(
            listOf("https://example.org/news?id=1", "http://a.example.com"),
            UrlExtractor.extractUrls("look: example.org/news?id=1 and http://a.example.com")
        )
        assertEquals(emptyList<String>(), UrlExtractor.extractUrls("no link here"))
    }

    @Test
    fun aLinkOpensInATabOfTheMainScreen() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a")).setClass(app, StartActivity::class.java)
        // The !! fails the test when StartActivity starts no MainActivity within next's 40 rounds.
        val main = next(StartActivity::class.java, link)!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The URL travels to MainActivity as the KEY_INTENT_URL extra, and the tab then loads
        // exactly that URL.
        assertEquals("https://example.org/a", main.getStringExtra("KEY_INTENT_URL"))
        assertEquals("https://example.org/a", pageOfMain(main))
    }

    @Test
    fun sharedTextOpensItsFirstLinkInATab() {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").setClass(app, OpenSharingActivity::class.java)
            .putExtra(Intent.EXTRA_TEXT, "look: example.org/news?id=1 and http://a.example.com")
        val main = next(OpenSharingActivity::class.java, share)!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(Intent.ACTION_SEND, main.action)
        assertEquals("https://example.org/news?id=1", pageOfMain(main))
    }

    @Test
    fun launcherShortcutsOpenTheirScreens() {
        AppHelper.addDynamicShortcuts(app)
        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!
        // Sorted so that the order the shortcut manager lists them in does not matter; exactly
        // these three ids must be registered.
        assertEquals(listOf("news", "scan", "search"), shortcuts.dynamicShortcuts.map { it.id }.sorted())
        val main = next(StartActivity::class.java, shortcuts.dynamicShortcuts.first { it.id == "search" }.intent!!)!!
        assertEquals(3, main.getIntExtra("KEY_INTENT_TYPE", 0))
        // MainActivity turns route 3 into a start of SearchActivity. shortClassName is relative to
        // the package, hence the leading dot.
        assertEquals(".ui.search.SearchActivity", next(MainActivity::class.java, main)?.component?.shortClassName)
        // A page pinned to the home screen opens in a tab.
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LaunchHelper.createShortcut(host, "https://example.org/pin", "Pin")
        // single() requires exactly one pinned shortcut, the one created just above. Its intent
        // goes through StartActivity like the dynamic ones.
        val pinned = next(StartActivity::class.java, shortcuts.pinnedShortcuts.single().intent!!)!!
        assertEquals("https://example.org/pin", pageOfMain(pinned))
    }

    @Test
    fun notificationTapsAndRoutesOpenTheirScreens() {
        // Today in history: the notification's entry reaches its screen through the start and route 9.
        val tap = NotifyHelper.buildPendingIntent(NotifyHelper.TYPE_HISTORY, 0, 1, 1, Gson().toJson(Pair(7L, "/h/7")))!!
        val main = next(StartActivity::class.java, shadowOf(tap).savedIntent)!!
        assertEquals(9, main.getIntExtra("KEY_INTENT_TYPE", 0))
        val history = next(MainActivity::class.java, main)!!
        // Both the screen and the id are compared as one pair, so a failure shows both values.
        assertEquals(".ui.news.TodayHistoryDetailActivity" to 7L, history.component?.shortClassName to history.getLongExtra("NEWS_ID", 0))
        // A news notification's page opens in WebActivity, which brings the main screen back when it closes.
        val news = Intent(app, StartActivity::class.java).putExtra("type", "100").putExtra("link_url", "https://example.org/n")
        val web = next(StartActivity::class.java, news)!!
        assertEquals(WebActivity::class.java.name to true, web.component?.className to web.getBooleanExtra("START_TO_MAIN", false))
        // The junk clean route asks for all-files access where it was never given, and opens the cleaner where it was.
        val access = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_DEFAULT leaves all-files access not granted, so route 2 has to ask first.
        access.setMode("android:manage_external_storage", app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        WebActivity.sWebVisible = false
        val asking = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("KEY_INTENT_TYPE", 2)).setup().get()
        // Idles up to 20 rounds of 500 ms, stopping early once a ConfirmDialogFragment is
        // attached.
        for (step in 0 until 20) if (asking.supportFragmentManager.fragments.none { it is ConfirmDialogFragment }) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(asking.supportFragmentManager.fragments.any { it is ConfirmDialogFragment })
        // With access now allowed, route 2 opens GarbageActivity in the loop below instead of
        // asking.
        access.setMode("android:manage_external_storage", app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        val screens = mapOf(
            1 to ".ui.download.DownloadListActivity", 2 to ".ui.garbage.ui.GarbageActivity", 3 to ".ui.search.SearchActivity",
            4 to ".ui.news.NewsListActivity", 5 to ".ui.focus.FocusActivity", 6 to ".ui.task.TaskActivity", 7 to ".weather.WeatherActivity"
        )
        for ((route, screen) in screens) {
            val intent = Intent(app, MainActivity::class.java).putExtra("KEY_INTENT_TYPE", route)
            // Each route is started from a fresh MainActivity; next returns null if no screen
            // starts, which fails against the expected name.
            assertEquals(screen, next(MainActivity::class.java, intent)?.component?.shortClassName)
        }
        // The horoscope route opens its page in a tab.
        assertEquals("https://www.horoscope.com/us/index.aspx", pageOfMain(Intent(app, MainActivity::class.java).putExtra("KEY_INTENT_TYPE", 8)))
    }

    @Test
    fun theStartHandsNotificationsOnByTheirKind() {
        // An outside offer opens in the app that takes its link.
        val offer = Intent(app, StartActivity::class.java).putExtra("type", "8").putExtra("redirect_url", "https://example.org/offer")
        Robolectric.buildActivity(StartActivity::class.java, offer).setup()
        assertEquals(Intent.ACTION_VIEW to "https://example.org/offer", shadowOf(app).nextStartedActivity.let { it.action to it.dataString })
        // Each kind of local notification takes the main screen's route for it; a kind without one takes none (-1).
        val routes = mapOf(NotifyHelper.TYPE_CLEAN_HOME to 2, NotifyHelper.TYPE_BOOST_HOME to 6, NotifyHelper.TYPE_WEATHER to 7, NotifyHelper.TYPE_LUCKY to 8, NotifyHelper.TYPE_NEWS to -1)
        for ((kind, route) in routes) {
            val main = next(StartActivity::class.java, Intent(app, StartActivity::class.java).putExtra("KEY_NOTIFY_TYPE", kind))
            assertEquals(route, main?.getIntExtra("KEY_INTENT_TYPE", 0))
        }
    }

    @Test
    fun webActivityShowsAPageWalksBackAndHandsOtherSchemesOn() {
        val page = Intent(app, WebActivity::class.java).putExtra("WEB_URL", "https://example.org/p").putExtra("START_TO_MAIN", true)
        val web = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
        val view = shadowOf(web.binding.webView)
        assertEquals("https://example.org/p", view.lastLoadedUrl)
        // Two history entries give the view a page to go back to. Back therefore calls goBack once
        // instead of finishing the screen.
        view.pushEntryToHistory("https://example.org/p")
        view.pushEntryToHistory("https://example.org/q")
        web.onBackPressed()
        assertEquals(1, view.goBackInvocations)
        assertFalse(web.isFinishing)
        // A mail link goes to another app, once.
        val mail = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("mailto:a@example.org")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The first mailto request is taken out of the WebView and sent on as a view intent.
        assert(view.webViewClient.shouldOverrideUrlLoading(web.binding.webView, mail))
        assertEquals(Intent.ACTION_VIEW to "mailto:a@example.org", shadowOf(app).nextStartedActivity.let { it.action to it.dataString })
        view.webViewClient.shouldOverrideUrlLoading(web.binding.webView, mail)
        // The same request a second time starts nothing, so nextStartedActivity is null.
        assertNull(shadowOf(app).nextStartedActivity)
        web.finish()
        // START_TO_MAIN was true, so closing this screen starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
