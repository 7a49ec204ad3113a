package core

import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.db.BrowserDB
import com.tencent.mmkv.MMKV

/**
 * The process-wide setup that a screen opened on its own (not through the start screen) relies on:
 * the key-value store and the database's context, as the Application sets them up when it starts.
 * Running it again changes nothing.
 */
object AppInitializer {
    @JvmStatic
    fun ensureInitialized() {
        val app = BaseApplication.instance
        MMKV.initialize(app)
        BrowserDB.context = app
    }
}
