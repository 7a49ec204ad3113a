package app.update

import androidx.fragment.app.FragmentActivity
import app.api.ApiResponse
import app.api.CheckVersionResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import app.login.StandInServer

/** The client-version check against the stand-in server, and the dialog that each answer opens. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @Before
    fun server() {
        StandInServer.url
    }

    @Test
    fun newerServerVersionShowsTheUpdateDialog() {
        runBlocking { SettingsManager.checkUpdate(false) }
        shadowOf(Looper.getMainLooper()).idle()
        val info = SettingsManager.updateInfo.value!!
        assertEquals(1, info.status)
        assertEquals(1, info.updateType)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SettingsManager.showUpdateDialog(activity, info)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.single() as UpdateDialogFragment
        assertEquals("V2.0.0", dialog.binding.tvVersion.text.toString())
        assertEquals("Fixes and speed-ups", dialog.binding.tvContent.text.toString())
        assertTrue(SettingsManager.dialogShowing)
        dialog.binding.tvLater.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SettingsManager.dialogShowing)
    }

    @Test
    fun forcedUpdateShowsTheImmersiveDialogThatKeepsBack() {
        val json = """{"code":0,"data":{"update":1,"update_info":{"client_version":"3.0.0","force_update":1}}}"""
        val answer: ApiResponse<CheckVersionResponse> = Gson().fromJson(json, object : TypeToken<ApiResponse<CheckVersionResponse>>() {}.type)
        runBlocking { UpdateResultCollector(false).emit(answer) }
        shadowOf(Looper.getMainLooper()).idle()
        val info = SettingsManager.updateInfo.value!!
        assertEquals(2, info.updateType)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SettingsManager.showForceUpdateDialog(activity, info)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.single() as ImmersiveDialogFragment
        assertEquals("V3.0.0", dialog.binding.tvVersion.text.toString())
        // Back does not close it.
        dialog.dialog!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
    }
}
