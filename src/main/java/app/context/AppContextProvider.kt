package app.context

import android.content.Context
import com.peldevo.web.smart.browser.BaseApplication

/** The application context, for code that has none of its own. */
object AppContextProvider {
    @JvmStatic
    fun get(): Context = BaseApplication.context
}
