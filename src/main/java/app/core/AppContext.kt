package app.core

import android.content.Context
import com.peldevo.web.smart.browser.BaseApplication

/** The application's context, as the history rows read it. */
object AppContext {
    @JvmStatic
    fun current(): Context = BaseApplication.getAppContext()

    @JvmStatic
    fun get(): Context = current()
}
