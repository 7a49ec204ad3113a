package run

import android.os.Environment
import app.billing.ScreenUtils
import app.login.StandInServer
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.cancelChildren
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs

/**
 * The tests' Application (robolectric.properties): the program's own, with the stand-in server started and
 * api.base.url pointed at it before the program's start can reach the server.
 */
class TestApplication : BaseApplication() {
    override fun onCreate() {
        StandInServer.url
        // A new device: the database of an earlier test lies in that test's files, which are gone.
        BrowserDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Nor the OkDownload that an earlier test's program set up (its store and streams).
        com.liulishuo.okdownload.OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // Nor does an earlier test's background work go on: it would write into this device's stores.
        ScreenUtils.scope.coroutineContext.cancelChildren()
        // Nor has this device's user tapped an ad yet (an earlier test's click would hold the pushes back for a minute).
        ads.AdController.lastPreloadTime = 0L
        // Nor is an earlier test's full-screen ad up (an open ad left on screen), nor its last interstitial's time held.
        ads.AdController.isFullScreenAdShowing = false
        ads.AdController.lastInsertShown = 0L
        // Shared storage with its disk figures (StatFs: 64 GiB, half free) and the app's uid with its package, as a
        // device has them (Environment.isExternalStorageManager reads the first external dir and asks for the app's
        // package by its uid).
        ShadowEnvironment.addExternalDir("emulated0")
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 24, 1 shl 23, 1 shl 23)
        shadowOf(packageManager).setPackagesForUid(applicationInfo.uid, packageName)
        super.onCreate()
    }
}
