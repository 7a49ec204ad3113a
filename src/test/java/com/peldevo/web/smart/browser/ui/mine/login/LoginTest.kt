/*
 * Signs in from the Me page's account row through LoginActivity, once with Google and once with
 * Facebook. Each test answers the provider's started request directly with a result intent, waits
 * for LoginActivity to finish, then checks that SyncActivity was started. It also checks that
 * SyncManager.enterResponseData holds the server's user with the provider's account id, name and
 * token. Going by these assertions, userType is 1 for Google and 2 for Facebook.
 */
package com.peldevo.web.smart.browser.ui.mine.login

import android.app.Activity
import android.content.Intent
import app.sync.SyncManager
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.Profile
import com.facebook.login.LoginClient
import com.peldevo.web.smart.browser.BaseApplication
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
        // With no saved sign-in, the account row starts LoginActivity.
        MePage.open().binding.llAccount.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, MePage.nextScreen()).setup().get()
        login.binding.rlLoginGoogle.performClick()
        // Idling lets the click's posted work start the sign-in request.
        MePage.idle()
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(1436, request.requestCode)

        // Play services' sign-in page (not on this machine) answers with the account the user chose.
        val account = GoogleSignInAccount.zaa("g-7", "id-token-7", "ann@example.com", "Ann", null, null, null, Long.MAX_VALUE / 2, "g-7", emptySet<Scope>())
        // These extras carry the account and status that the Google sign-in result is read from.
        val answer = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, answer)
        // LoginActivity finishes only once the server call has answered, so the stored user can be
        // read after this.
        assertTrue(MePage.idleUntil { login.isFinishing })

        assertEquals(SyncActivity::class.java.name, MePage.nextScreen()!!.component!!.className)
        val user = SyncManager.enterResponseData!!
        // The id comes from the server's answer; the account id, name and token are the ones
        // passed in above.
        assertTrue(user.id!! > 0)
        assertEquals(1, user.userType)
        assertEquals("g-7", user.thirdAccountId)
        assertEquals("Ann", user.thirdAccountName)
        assertEquals("id-token-7", user.thirdToken)
    }

    @Test
    fun facebookSignInFromTheMePageStoresTheServersAnswerAndOpensSync() {
        // The start starts the SDKs that wait for consent, Facebook's among them.
        BaseApplication.initServices()
        MePage.open().binding.llAccount.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, MePage.nextScreen()).setup().get()
        login.binding.rlLoginFb.performClick()
        MePage.idle()
        val request = shadowOf(login).nextStartedActivityForResult
        // Facebook sign-in runs through FacebookActivity for a result; the request it carries is
        // read back below.
        assertEquals(FacebookActivity::class.java.name, request.intent.component!!.className)

        // Facebook's sign-in screen (its server is not on this machine) answers with the user's token; its profile follows.
        val asked = request.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        // The token reuses the request's application id and permissions so that it matches the
        // request it answers.
        val token = AccessToken("fb-token-8", asked.applicationId, "fb-8", asked.permissions, null, null, AccessTokenSource.WEB_VIEW, null, null, null)
        val answer = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(asked, token))
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, answer)
        // The profile is set after the result; its full name, not its first name, becomes
        // thirdAccountName.
        Profile.setCurrentProfile(Profile("fb-8", "Bo", null, "Lund", "Bo Lund", null))
        assertTrue(MePage.idleUntil { login.isFinishing })

        assertEquals(SyncActivity::class.java.name, MePage.nextScreen()!!.component!!.className)
        val user = SyncManager.enterResponseData!!
        assertEquals(2, user.userType)
        assertEquals("fb-8", user.thirdAccountId)
        assertEquals("Bo Lund", user.thirdAccountName)
        assertEquals("fb-token-8", user.thirdToken)
    }
}
