package app.update

import androidx.fragment.app.FragmentActivity
import app.api.ApiResponse
import app.api.CheckVersionResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import server.ApiStandIn

/** The client-version check against the stand-in server, and the dialog that each answer opens. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    companion object {
        private lateinit var server: ApiStandIn

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiStandIn.start(0)
            System.setProperty("api.base.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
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
        // One dialog at a time: a second one is not shown while this one is up.
        SettingsManager.showUpdateDialog(activity, info)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.size)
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

        SettingsManager.dialogShowing = false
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
