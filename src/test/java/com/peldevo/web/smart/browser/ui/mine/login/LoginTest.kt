package com.peldevo.web.smart.browser.ui.mine.login

import android.app.Activity
import android.content.Intent
import app.sync.SyncManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.peldevo.web.smart.browser.ui.mine.MePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun googleSignInFromTheMePageStoresTheServersAnswerAndOpensSync() {
        MePage.open().binding.llAccount.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, MePage.nextScreen()).setup().get()
        login.binding.rlLoginGoogle.performClick()
        MePage.idle()
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(1436, request.requestCode)

        // Play services' sign-in page (not on this machine) answers with the account the user chose.
        val account = GoogleSignInAccount.zaa("g-7", "id-token-7", "ann@example.com", "Ann", null, null, null, Long.MAX_VALUE / 2, "g-7", emptySet<Scope>())
        val answer = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, answer)
        assertTrue(MePage.idleUntil { login.isFinishing })

        assertEquals(SyncActivity::class.java.name, MePage.nextScreen()!!.component!!.className)
        val user = SyncManager.enterResponseData!!
        assertTrue(user.id!! > 0)
        assertEquals(1, user.userType)
        assertEquals("g-7", user.thirdAccountId)
        assertEquals("Ann", user.thirdAccountName)
        assertEquals("id-token-7", user.thirdToken)
    }
}
