package app.billing

import android.os.Looper
import com.peldevo.web.smart.browser.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A message asked for by its string id from any code path reaches the screen as a toast. */
@RunWith(RobolectricTestRunner::class)
class ToastLaunchTest {

    @Test
    fun launchWithCodeShowsTheStringAsAToast() {
        launchWithCode(R.string.kibo_notify_news_title)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("News", ShadowToast.getTextOfLatestToast())
    }
}
