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

/** The clipboard-link prompt: the app comes to the front with a link copied; the prompt offers it, its OK opens it in a new tab. */
@RunWith(RobolectricTestRunner::class)
class ClipboardPromptTest {
    @Test
    fun aCopiedLinkIsOfferedAndOpensInANewTab() {
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
            .setPrimaryClip(ClipData.newPlainText("", "look at https://example.org/a"))
        val (main, _) = MainScreen.start()
        val activity = main.get()
        val prompt = activity.supportFragmentManager.fragments.filterIsInstance<SettingsDialog>().single()
        assertEquals("https://example.org/a", prompt.binding.tvContent.text.toString())

        prompt.binding.btnOk.performClick()
        main.pause().resume()
        MainScreen.idle()
        assertEquals(2, TabManager.normalTabs.size)
        assertEquals("https://example.org/a", TabManager.browserPage!!.webView!!.url)
    }
}
