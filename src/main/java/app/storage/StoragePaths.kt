package app.storage

import android.os.Environment
import com.peldevo.web.smart.browser.BaseApplication
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Paths and keys of the program's storage: the shared storage root, its own cache and icon
 * folders, the stored push token and the cleaner's interval.
 */
object StoragePaths {

    /** A clean within this time counts as recent: the cleaner then shows its result at once. */
    @JvmField
    val cleanIntervalMs: Long = TimeUnit.MINUTES.toMillis(5)

    /** Prefs key of the push token that was last uploaded. */
    const val tokenKey = "FCM_TOKEN"

    /** The same key, as the token check reads it. */
    const val fcmTokenKey = tokenKey

    /** The shared storage root, with a trailing separator. */
    @JvmStatic
    val basePath: String
        get() = Environment.getExternalStorageDirectory().absolutePath + File.separator

    /** The program's cache folder (saved images). */
    @JvmStatic
    val cacheDir: String
        get() = BaseApplication.appContext.cacheDir.absolutePath

    /** Where the page icons are saved. */
    @JvmStatic
    val iconDir: String
        get() = File(BaseApplication.appContext.filesDir, "icon").apply { mkdirs() }.absolutePath
}
