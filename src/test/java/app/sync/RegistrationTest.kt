package app.sync

import app.api.UserInfo
import app.billing.Prefs
import app.login.StandInServer
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.ui.mine.MePage
import com.peldevo.web.smart.browser.ui.start.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private fun stored() = Prefs.getObject("ENTER_RESP_MODEL", object : TypeToken<UserInfo>() {})

    /** A first start of this process from the launcher (an earlier test's start is remembered in the class). */
    private fun firstStart() {
        BaseApplication.firstStartTime = -1L
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    }

    @Test
    fun theFirstStartRegistersTheInstallAndUploadsThePendingPushToken() {
        StandInServer.url
        Prefs.put("push-token-1", "NEED_UP_FCM_TOKEN")
        firstStart()

        assertTrue(MePage.idleUntil { (stored()?.user?.id ?: 0) > 0 })
        val answer = stored()!!
        assertEquals(0, answer.user!!.userType)
        assertEquals("token-" + answer.user!!.id, answer.userToken)
        assertTrue(MePage.idleUntil { StandInServer.server.received("sign/fcmToken").any { it.asJsonObject["fcm_token"].asString == "push-token-1" } })
        // The daily config pulls follow, e.g. the sites whose videos may be downloaded.
        assertTrue(MePage.idleUntil { Prefs.getString(SyncManager.KEY_SUPPORT_WEBSITES, "")!!.contains("video.example") })
        // The whole config comes encrypted and is kept decrypted.
        assertTrue(MePage.idleUntil { Prefs.getString(SyncManager.KEY_CONFIG_WHOLE, "")!!.contains("upload.example") })
    }

    @Test
    fun aFirstStartOfADeepLinkUserSetsTheDeepLinkFlag() {
        val seed = StandInServer.server.setSeed("enter", JsonParser.parseString("""{"dp_force":1,"dp_type":0}"""))
        try {
            firstStart()
            assertTrue(MePage.idleUntil { Prefs.getBoolean("DPLK", false) })
        } finally {
            StandInServer.server.setSeed("enter", seed)
        }
        // The config pulls it starts end before the next test.
        assertTrue(MePage.idleUntil { Prefs.getLong("xbyhrtes", 0) > 0 })
    }

    @Test
    fun aForcedDeepLinkInTheAnswerSetsTheDeepLinkFlag() {
        val answer = Gson().fromJson("""{"user":{"id":3},"dp_force":1,"dp_type":2}""", UserInfo::class.java)
        Prefs.put(true, "IS_AGREE")
        SyncManager.handleEnterResponse(answer)
        assertTrue(Prefs.getBoolean("DPLK", false))
        assertEquals(2, Prefs.getInt("lkisdililjdfgssdguiuuf", -1))
        // The config pulls it starts end before the next test.
        assertTrue(MePage.idleUntil { Prefs.getLong("xbyhrtes", 0) > 0 })
    }
}
