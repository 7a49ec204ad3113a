package app.download

import android.content.ClipData
import android.content.ClipboardManager
import app.browser.fragment.MainScreen
import app.tabs2.TabManager
import app.voice.SettingsDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The clipboard-link prompt: the app comes to the front with a link copied; the prompt offers it, its OK opens it in a
 * new tab. A link copied later is offered the next time the app comes to the front.
 */
@RunWith(RobolectricTestRunner::class)
class ClipboardPromptTest {
    @Test
    fun aCopiedLinkIsOfferedAndOpensInANewTab() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("", "look at https://example.org/a"))
        val (main, _) = MainScreen.start()
        val activity = main.get()
        val prompt = activity.supportFragmentManager.fragments.filterIsInstance<SettingsDialog>().single()
        assertEquals("https://example.org/a", prompt.binding.tvContent.text.toString())

        prompt.binding.btnOk.performClick()
        main.pause().resume()
        MainScreen.idle()
        assertEquals(2, TabManager.normalTabs.size)
        assertEquals("https://example.org/a", TabManager.browserPage!!.webView!!.url)

        main.pause().stop()
        clipboard.setPrimaryClip(ClipData.newPlainText("", "and https://example.org/b"))
        main.start().resume()
        MainScreen.idle()
        val next = activity.supportFragmentManager.fragments.filterIsInstance<SettingsDialog>().single()
        assertEquals("https://example.org/b", next.binding.tvContent.text.toString())
    }
}
