/*
 * Picks one zero-argument supplier by the integer kind fixed at construction, and runs that branch
 * again on every invoke, returning its result as Any?. Callers must therefore cast the result to
 * the type that branch yields. Some branches only produce values: DAOs, preference reads, cache
 * paths, or fresh dialog, adapter and ad objects. Others run side effects, such as posting an
 * event, showing a message or launching coroutines, and return Unit. Any kind not listed,
 * including a negative one, falls through to the native-ad branch.
 */
package app.search

import android.net.Uri
import androidx.recyclerview.widget.ConcatAdapter
import adshow.InterstitialAd2
import adshow.NativeAd2
import adshow.RewardedAd2
import app.ads3.ErrorLogForwarder
import app.ads3.ErrorLogger
import app.ads3.LockHolder
import app.ads3.PreferenceFactory
import app.ads3.PreferenceStringFactory
import analytics.AnalyticsEvent
import app.billing.Prefs
import app.billing.ScreenUtils
import app.billing.launchWithCode
import app.browser.tasks.DbVacuumLambda
import app.browser.tasks.DbVacuumRetryLambda
import app.context.AppContextProvider
import com.peldevo.web.smart.browser.BaseApplication
import app.core.AdUtils
import app.storage.StoragePaths
import app.history.InputDialogFragment
import app.ui.common.SessionState
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.db.BrowserDB
import java.io.File
import kotlinx.coroutines.launch

/**
 * Because kind never changes, one instance always takes the same branch; the dialog, adapter and
 * ad branches build a new object on each call.
 */
class ConfigSuppliers(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Posts a new AnalyticsEvent to the lock named after that class, then shows the
                // cacheDeleted string; SearchScreenActions passes kind 0 as the callback after a
                // bookmark is saved.
                AdUtils.getNamedLock(
                    AnalyticsEvent::class.java.name
                ).post(
                    AnalyticsEvent()
                )
                launchWithCode(R.string.cacheDeleted)
                Unit
            }
            // Each call asks BrowserDB for its instance; kinds 1 and 2 differ only in which DAO
            // they return.
            1 -> BrowserDB.getInstance().historyDao()
            2 -> BrowserDB.getInstance().bookmarkDao()
            3 -> {
                // Whether the user is VIP (USER_LEVEL above 0)
                Prefs.getInt("USER_LEVEL", 0) > 0
            }
            // Kinds 4 to 10 do nothing and return Unit.
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> Unit
            9 -> Unit
            10 -> Unit
            11 -> {
                // Removing basePath from path leaves "Android/data", which Uri.encode turns into
                // "Android%2Fdata", so the tree URI ends in "primary:Android%2Fdata".
                val basePath = StoragePaths.basePath
                val path = basePath + "Android/data"
                Uri.parse(
                    "content://com.android.externalstorage.documents/tree/primary:" + Uri.encode(
                        path.replace(basePath, "")
                    )
                )
            }

            // Both reads return -1 (an Int here, a Long at 13) when nothing is stored under the
            // key.
            12 -> Prefs.getInt("lkisdililjdfgssdguiuuf", -1)

            13 -> Prefs.getLong("lkisdililjdfgssjkldf", -1L)
            // These only build path strings under the app cache directory and create no file or
            // folder.
            14 -> BaseApplication.context.cacheDir.absolutePath + File.separator + "fb_img"
            15 -> BaseApplication.context.cacheDir.absolutePath + File.separator + "fb_img_zip"
            16 -> Unit
            // Kinds 17, 20 and 22 each return a new InputDialogFragment.
            17 -> InputDialogFragment()
            18 -> Prefs.getBoolean("DPLK", false)
            19 -> Unit
            20 -> InputDialogFragment()
            21 -> ConcatAdapter()
            22 -> InputDialogFragment()
            23 -> SessionState().apply { submitList(listOf(1, 2, 3, 4)) }
            24 -> {
                // Starts the coroutine on ScreenUtils.scope and returns Unit at once without
                // waiting for it; kind 25 does the same with DbVacuumLambda.
                ScreenUtils.scope.launch(block = DbVacuumRetryLambda(2, null))
                Unit
            }
            25 -> {
                ScreenUtils.scope.launch(block = DbVacuumLambda(2, null))
                Unit
            }
            // Kind 26 wraps its id in an ErrorLogger bound to drawerStatusLock, while the else
            // branch uses an ErrorLogForwarder bound to defaultLock; both pass 11.
            26 -> InterstitialAd2(
                ErrorLogger(
                    "IAD_PUB_1003919",
                    PreferenceStringFactory.DEFAULT_FACTORY,
                    LockHolder.drawerStatusLock
                ),
                11
            )
            27 -> RewardedAd2("IAD_PUB_1003922")
            28 -> RewardedAd2("IAD_PUB_1003918")
            else -> NativeAd2(
                ErrorLogForwarder(
                    "IAD_PUB_1003920",
                    PreferenceFactory.instance,
                    LockHolder.defaultLock
                ),
                11
            )
        }
    }
}
