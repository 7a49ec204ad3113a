package app.adweb

import android.content.Context
import android.content.Intent
import com.peldevo.web.smart.browser.ui.start.WebActivity

/** Opens a link in the app's web screen. */
object AdWebActivity {
    @JvmStatic
    fun start(context: Context, url: String) {
        context.startActivity(Intent(context, WebActivity::class.java).apply {
            putExtra("WEB_URL", url)
        })
    }
}
