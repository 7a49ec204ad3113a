/*
 * Each test starts MainActivity with a chosen installed version code and lets the startup check
 * compare it with the server's answer. A code of 180 lies between the minimum and the latest and
 * gets the update dialog; 100 is below the minimum and gets the immersive one. Two tests then pass
 * SettingsManager.showUpdateDialog an answer with update method 1, which goes through the Play
 * Core update manager: once with no manager available and once with FakeAppUpdateManager injected.
 * SettingsManager keeps the update info, the dialog flag and the manager as shared state, so
 * @After resets them.
 */
package app.update

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.api.AppUpdateInfo
import app.billing.Prefs
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.gson.Gson
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.mine.MePage
import app.login.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The client-version check that the main screen makes at its start, against the stand-in server (latest 200, at least 150). */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    /**
     * Sets the version code the package manager reports for this app, marks the user as agreed,
     * detaches all observers of the update info and starts a new main screen.
     */
    private fun mainOnInstalledVersion(code: Long): MainActivity {
        // Touching the server object initializes it before the screen's first request.
        StandInServer.url
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = code
        Prefs.put(true, "IS_AGREE")
        // Main screens of earlier tests in this process still observe the update info, listed or not (WaysInTest clears
        // the list); only this one is to show it.
        @Suppress("UNCHECKED_CAST")
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(SettingsManager.updateInfo) as Iterable<Map.Entry<Observer<in AppUpdateInfo>, Any>>
        // map copies the keys into a list first, so removing observers does not change the map
        // while it is being walked.
        observers.map { it.key }.forEach { SettingsManager.updateInfo.removeObserver(it) }
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
    }

    @After
    fun noUpdateLeftForLaterTests() {
        SettingsManager.updateInfo.value = null
        SettingsManager.dialogShowing = false
        SettingsManager.updateManager = null
    }

    @Test
    fun anOlderVersionShowsTheUpdateDialogThatLaterCloses() {
        // 180 is at least 150 but below 200, which gives the skippable update dialog.
        val main = mainOnInstalledVersion(180)
        assertTrue(MePage.idleUntil { main.supportFragmentManager.fragments.any { it is UpdateDialogFragment } })
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single()
        // The version text is the server's client version with a V in front.
        assertEquals("V2.0.0", dialog.binding.tvVersion.text.toString())
        assertEquals("Fixes and speed-ups", dialog.binding.tvContent.text.toString())
        // dialogShowing is true while the dialog is up and turns false once Later closes it.
        assertTrue(SettingsManager.dialogShowing)
        dialog.binding.tvLater.performClick()
        MePage.idle()
        assertFalse(SettingsManager.dialogShowing)
    }

    @Test
    fun aVersionBelowTheMinimumShowsTheImmersiveDialogThatBackKeeps() {
        // 100 is below the minimum of 150, which gives the immersive dialog.
        val main = mainOnInstalledVersion(100)
        assertTrue(MePage.idleUntil { main.supportFragmentManager.fragments.any { it is ImmersiveDialogFragment } })
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<ImmersiveDialogFragment>().single()
        assertEquals("V2.0.0", dialog.binding.tvVersion.text.toString())
        // Back is pressed on the dialog itself, and the dialog stays showing.
        dialog.dialog!!.onBackPressed()
        MePage.idle()
        assertTrue(dialog.dialog!!.isShowing)
        // Update opens the new version's address.
        dialog.binding.tvUpdate.performClick()
        // Other screens may start before the store address, so intents are taken in turn until the
        // first VIEW one; if none is left, the null ends the test with an exception.
        while (true) {
            val next = MePage.nextScreen()!!
            if (next.action != Intent.ACTION_VIEW) continue
            assertEquals("https://store.example/app", next.dataString)
            break
        }
    }

    @Test
    fun playsUpdateFlowWithoutThePlayStoreFallsBackToTheUpdateDialog() {
        val main = mainOnInstalledVersion(180)
        assertTrue(MePage.idleUntil { main.supportFragmentManager.fragments.any { it is UpdateDialogFragment } })
        // The startup dialog is dismissed so that the single() lookups below find only the new
        // one.
        main.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single().dismiss()
        MePage.idle()
        // A version that the server hands to Play's update flow (update method 1).
        val info = Gson().fromJson("""{"client_version":"2.0.0","content":"Via Play","update_method":1}""", AppUpdateInfo::class.java)
        SettingsManager.showUpdateDialog(main, info)
        MePage.idle()
        main.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single().binding.tvUpdate.performClick()
        // There is no Play Store here: Play's check fails and the update dialog shows again.
        assertTrue(MePage.idleUntil { main.supportFragmentManager.fragments.any { it is UpdateDialogFragment && it.isAdded } })
        // The dialog shown again carries the content of the info passed in, not that of the
        // startup answer.
        assertEquals("Via Play", main.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single().binding.tvContent.text.toString())
    }

    @Test
    fun playsFlexibleUpdateOnceDownloadedOffersTheInstall() {
        val main = mainOnInstalledVersion(180)
        assertTrue(MePage.idleUntil { main.supportFragmentManager.fragments.any { it is UpdateDialogFragment } })
        main.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single().dismiss()
        // The fake reports an update to version code 200 as available.
        val play = FakeAppUpdateManager(main).apply { setUpdateAvailable(200) }
        SettingsManager.updateManager = play
        val info = Gson().fromJson("""{"client_version":"2.0.0","update_method":1}""", AppUpdateInfo::class.java)
        SettingsManager.showUpdateDialog(main, info)
        MePage.idle()
        main.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single().binding.tvUpdate.performClick()
        assertTrue(MePage.idleUntil { play.isConfirmationDialogVisible })
        // These calls act out the user accepting the update and the download running to its end.
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        assertTrue(MePage.idleUntil { main.supportFragmentManager.fragments.any { it is InstallDialogFragment } })
        main.supportFragmentManager.fragments.filterIsInstance<InstallDialogFragment>().single().binding.btnInstall.performClick()
        // The install button completes the update, which the fake shows as its install splash
        // screen.
        assertTrue(play.isInstallSplashScreenVisible)
    }
}
