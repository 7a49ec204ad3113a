/*
 * Feeds sign-in answers into EnterResponseCollector and checks what it emits downstream and what
 * it saves under ENTER_RESP_MODEL in Prefs. One test takes a real answer from the API client,
 * which is aimed at StandInServer. The other builds an error ApiResponse with Gson and sends it
 * through flowOf. Before each test the server is started and the stored answer removed, so each
 * check starts with nothing saved.
 */
package app.login

import app.api.ApiClient
import app.api.OtherLoginRequest
import app.auth.AuthAccount
import app.billing.Prefs
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.api.UserInfo as EnterResponse

/** The sign-in answer of the server, stamped with the third-party account and stored. */
@RunWith(RobolectricTestRunner::class)
class EnterResponseCollectorTest {
    /**
     * Everything the collector passes on lands here; the tests expect true after a success and
     * false after an error.
     */
    private val emitted = ArrayList<Any?>()
    private val downstream = FlowCollector<Any?> { emitted.add(it) }

    @Before
    fun server() {
        // Only the read matters: it starts the lazy server, which sets api.base.url before the
        // client is first used.
        StandInServer.url
        Prefs.remove("ENTER_RESP_MODEL")
    }

    private fun stored(): EnterResponse? = Prefs.getObject("ENTER_RESP_MODEL", object : TypeToken<EnterResponse>() {})

    @Test
    fun signInStoresTheServersAnswerWithTheAccount() = runBlocking {
        val account = AuthAccount()
        account.accountId = "fb-7"
        account.token = "token-7"
        account.email = "ann@example.com"
        ApiClient.service().loginWithOtherAccount(OtherLoginRequest(2, "fb-7", "token-7", null, null))
            .collect(EnterResponseCollector(downstream, account, 2))

        assertEquals(listOf(true), emitted)
        val user = stored()!!.user!!
        assertEquals(2, user.userType)
        assertEquals("fb-7", user.thirdAccountId)
        // A missing name and photo get the defaults.
        assertEquals("King User", user.thirdAccountName)
        assertEquals("", user.thirdAccountPhoto)
        assertEquals("ann@example.com", user.thirdEmail)
        assertEquals("token-" + user.id, stored()!!.userToken)
    }

    @Test
    fun anErrorAnswerStoresNothing() = runBlocking {
        val failed = com.google.gson.Gson().fromJson<app.api.ApiResponse<EnterResponse>>(
            """{"code":2}""", object : TypeToken<app.api.ApiResponse<EnterResponse>>() {}.type)
        flowOf(failed).collect(EnterResponseCollector(downstream, AuthAccount(), 1))

        assertEquals(listOf(false), emitted)
        assertNull(stored())
    }
}
