package com.peldevo.web.smart.browser.ui.start

import android.content.Intent
import android.net.Uri
import app.download.UrlExtractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ways into the program as the manifest declares them, and the link that shared text hands on. */
@RunWith(RobolectricTestRunner::class)
class WaysInTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun target(intent: Intent): String? =
        app.packageManager.queryIntentActivities(intent.setPackage(app.packageName), 0).singleOrNull()?.activityInfo?.name

    @Test
    fun launcherLinksAndSharedTextReachTheirScreens() {
        val start = "com.peldevo.web.smart.browser.ui.start.StartActivity"
        assertEquals(start, app.packageManager.getLaunchIntentForPackage(app.packageName)?.component?.className)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a")).addCategory(Intent.CATEGORY_BROWSABLE)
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
}
