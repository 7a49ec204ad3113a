/*
 * A function object whose kind number chooses what invoke builds or does, so one class can serve
 * as the initializer for many lazy values. Some kinds return a new object: dialogs, fragments,
 * lists, a Gson, or a white anti-aliased Paint for any unlisted kind. Others run a side effect and
 * return Unit. Kinds 10 and 11 use reflection on SQLiteDatabase, and kind 11 reads
 * threadSessionMethod, which is itself built by kind 10.
 */
package app.billing

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.CancellationSignal
import app.analytics3.Analytics
import app.api.ApiClient
import app.bookmark.BookmarkRecord
import app.search.SearchFragment
import app.settings.DefaultBrowserDialog
import app.settings.PermissionDialog
import com.peldevo.web.smart.browser.BaseApplication
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

class LazyProvider(private val kind: Int) : () -> Any? {
    /**
     * The dialog argument is not used; this constructor always picks kind 4.
     */
    constructor(dialog: PermissionDialog) : this(4)

    override fun invoke(): Any? {
        when (kind) {
            0 -> return DefaultBrowserDialog()
            7 -> {
                CountryFlags.load()
                return Unit
            }
            8 -> return BookmarkRecord()
            9 -> return SearchFragment()
            2 -> return MMKV.defaultMMKV()
            6 -> return ArrayList<Any?>()
            // Kind 10 looks up getThreadSession by reflection and makes it accessible; any failure
            // yields null instead of throwing.
            10 -> return runCatching { 
                SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply {
                    isAccessible = true
                }
            }.getOrNull()
            // Kind 11 finds beginTransaction(int, SQLiteTransactionListener, int,
            // CancellationSignal) on the return type of the kind-10 method. It gives null if that
            // method is missing or the lookup throws.
            11 -> return runCatching { 
                (threadSessionMethod.value as? java.lang.reflect.Method)?.returnType?.getDeclaredMethod("beginTransaction", 
                    Int::class.javaPrimitiveType, SQLiteTransactionListener::class.java, Int::class.javaPrimitiveType, CancellationSignal::class.java) 
            }.getOrNull()
            12 -> return arrayListOf<Any?>()
            // Kind 1 returns the first install time, cached in Prefs under first_install_time,
            // where -1 means unknown. A failed package lookup returns -1 and stores nothing, so
            // the next call tries again.
            1 -> {
                var installTime = Prefs.getLong("first_install_time", -1L)
                if (installTime == -1L) {
                    val ctx = BaseApplication.context
                    installTime = runCatching {
                        val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_META_DATA)
                        } else {
                            @Suppress("DEPRECATION")
                            ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                        }
                        info.firstInstallTime
                    }.getOrElse { 
                        it.printStackTrace()
                        -1L 
                    }
                    if (installTime != -1L) {
                        Prefs.putLong(installTime, "first_install_time")
                    }
                }
                return installTime
            }
            3 -> return GsonBuilder()
                .setExclusionStrategies(api.ApiTypeAdapter())
                .create()
            5 -> return ApiClient.service()
            // Kind 4 clears the notification guide counter, logs the enable event and starts
            // NotificationGuideTask(2) on ScreenUtils.scope.
            4 -> {
                Prefs.remove("pref_show_notification_guide_times")
                Analytics.logEvent("Kib_Perm_notice_enable")
                ScreenUtils.scope.launch(block = NotificationGuideTask(2))
                return Unit
            }
            else -> return Paint().apply { isAntiAlias = true; color = Color.WHITE }
        }
    }

    companion object {
        /** SQLiteDatabase.getThreadSession, opened (kind 10); kind 11 looks up beginTransaction on its session type. */
        val threadSessionMethod: Lazy<Any?> = lazy(LazyProvider(10))
    }
}
