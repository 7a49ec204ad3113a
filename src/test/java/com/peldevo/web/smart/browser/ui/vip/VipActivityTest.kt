/*
 * Tests the VIP page opened with VIP_FROM 1, and the pay dialog, against the server's plans and a
 * store that sells nothing on this machine. Each page or host screen built is kept in screens, so
 * @After can destroy it and clear the Prefs keys the tests write. waitFor mixes main-looper time
 * with real sleeps, because loading plans and billing answers arrive from background work. A
 * purchase is faked by calling PurchaseUpdateListener directly on the one BillingManager.
 */
package com.peldevo.web.smart.browser.ui.vip

import ads.AdController
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.api.Product
import app.billing.BillingManager
import app.billing.LaunchHelper
import app.billing.Prefs
import app.billing.PurchaseUpdateListener
import app.ui.pay.GoodsListTypeToken
import app.ui.pay.PayDialogFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.mine.MePage
import java.time.Duration

/** The VIP page as settings opens it (VIP_FROM 1): the server's plans, buying, restoring; the pay dialog. */
@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun unpaid() {
        // The pages close (each takes its listener off the one BillingManager).
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        // These keys are cleared so that the next test starts unpaid, with no cached plan list and
        // no record of a shown dialog.
        Prefs.remove("USER_LEVEL")
        Prefs.remove("GOODS_LIST")
        Prefs.remove("GET_GOODS_LIST_TIME")
        Prefs.remove("SHOW_PAY_DIALOG_TIME")
    }

    /** Runs the main looper (and lets the background work run) until [done], up to [limitMs]. */
    private fun waitFor(limitMs: Int = 10_000, done: () -> Boolean) {
        // Runs limitMs / 100 rounds: for example, 2_000 gives 20 rounds of 100 ms of looper time
        // plus 100 ms of real sleep. It returns silently on timeout, so each caller asserts
        // afterwards.
        for (i in 0 until limitMs / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(100)
        }
    }

    private fun open(intent: Intent = Intent(app, VipActivity::class.java).putExtra("VIP_FROM", 1)): VipActivity {
        val page = Robolectric.buildActivity(VipActivity::class.java, intent).also { screens.add(it) }.setup().get()
        // The progress view going to GONE marks the plans as loaded, or their load as failed.
        waitFor { page.binding.progress.visibility == View.GONE }
        return page
    }

    /**
     * Counts only the visible cards among the three plan slots.
     */
    private fun plansShown(page: VipActivity) =
        listOf(page.binding.clPlan1, page.binding.clPlan2, page.binding.clPlan3).count { it.visibility == View.VISIBLE }

    @Test
    fun theMePagesPayCardShowsTheServersPlansWithTheirPrices() {
        MePage.open().binding.clPay.performClick()
        // The intent the MePage pay card started is the one this page is built with.
        val page = open(MePage.nextScreen()!!)
        assertEquals(2, plansShown(page))
        assertEquals(View.GONE, page.binding.llFail.visibility)
        // The fetched plans are written to GOODS_LIST in the server's order.
        assertEquals(listOf("vip_month", "vip_year"), Prefs.getObject("GOODS_LIST", GoodsListTypeToken())!!.map { it.goodsId })
        // The store has not answered (no Play here): the cards show the server's prices, the plan it marks is selected.
        assertEquals(listOf("$4.99", "$29.99"), listOf(page.binding.tvPrice1, page.binding.tvPrice2).map { it.text.toString() })
        assertEquals("Continue: $29.99 a year", page.binding.tvContinue.text.toString())
    }

    @Test
    fun aPurchaseTheStoreReportsMakesTheUserVipAndAdsStop() {
        val page = open()
        // Pay: the store (Play Billing, not on this machine) sells nothing, so the user stays unpaid.
        page.binding.tvContinue.performClick()
        // Nothing finishes the page within those 2 s, because the store made no sale.
        waitFor(2_000) { page.isFinishing }
        assertEquals(0, Prefs.getInt("USER_LEVEL", 0))
        // The store reports the test's own purchase of the selected plan to the program's listener.
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"vip_year","purchaseState":0,"purchaseToken":"token-1","acknowledged":false}""", "sig")
        PurchaseUpdateListener(BillingManager.getInstance(app))
            .onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase))
        waitFor { page.isFinishing }
        // USER_LEVEL 1 is what the listener stores once it accepts the purchase; the page then
        // finishes.
        assertEquals(1, Prefs.getInt("USER_LEVEL", 0))
        assertTrue(page.isFinishing)
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).also { screens.add(it) }.setup().get()
        assertFalse(AdController.showInsert(screen, "Ad_Bookmark_Insert"))
        // With the user at level 1, the interstitial reports it did not show and the native ad
        // load gives null.
        assertNull(AdController.loadNativeAd(screen, FrameLayout(screen), "Ad_News_List_Native", 0, true, null as (() -> Unit)?))
    }

    @Test
    fun restoreWithNothingBoughtSaysNoneWasFoundAndLeavesTheUserUnpaid() {
        val page = open()
        page.binding.tvRestore.performClick()
        waitFor { page.binding.progress.visibility == View.GONE }
        assertEquals(View.GONE, page.binding.progress.visibility)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.vip_no_purchase)))
        assertEquals(0, Prefs.getInt("USER_LEVEL", 0))
    }

    @Test
    fun thePlansAreReadFromTheStoredListForEightHours() {
        // A stored list holding one plan, read through the same type token the program uses.
        val one = Gson().fromJson<List<Product>>("""[{"goods_id":"vip_week","period":0}]""", GoodsListTypeToken().type)
        Prefs.putList(one, "GOODS_LIST")
        Prefs.put(System.currentTimeMillis() - 3_600_000L, "GET_GOODS_LIST_TIME")
        // With the list 1 hour old, the page reads it from storage and shows one plan.
        assertEquals(1, plansShown(open()))
        Prefs.put(System.currentTimeMillis() - 9 * 3_600_000L, "GET_GOODS_LIST_TIME")
        // At 9 hours, past the eight-hour window, the list is fetched again and the server's two
        // plans are shown.
        assertEquals(2, plansShown(open()))
    }

    @Test
    fun thePayDialogShowsAtMostOnceIn23Hours() {
        Prefs.putList(Gson().fromJson<List<Product>>("""[{"goods_id":"vip_year","period":12}]""", GoodsListTypeToken().type), "GOODS_LIST")
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).also { screens.add(it) }.setup().get()
        val shown = { screen.supportFragmentManager.fragments.filterIsInstance<PayDialogFragment>() }
        LaunchHelper.showPayDialog(screen.supportFragmentManager)
        // Waits until the dialog has its plan, which is loaded in the background before the pay
        // button is used.
        waitFor { shown().any { it.plan != null } }
        val dialog = shown().single()
        // Pay: the store sells nothing here.
        dialog.binding.tvPay.performClick()
        // With a condition that is never true, this simply runs the full 2 s so any store answer
        // could arrive.
        waitFor(2_000) { false }
        assertEquals(0, Prefs.getInt("USER_LEVEL", 0))
        dialog.dismissAllowingStateLoss()
        waitFor { shown().isEmpty() }
        // A second call inside the window attaches no dialog. SHOW_PAY_DIALOG_TIME holds the last
        // showing, and the @After method clears it.
        LaunchHelper.showPayDialog(screen.supportFragmentManager)
        waitFor(2_000) { false }
        assertTrue(shown().isEmpty())
        // force = true skips that window, and exactly one dialog is attached.
        LaunchHelper.showPayDialog(screen.supportFragmentManager, force = true)
        waitFor { shown().isNotEmpty() }
        assertEquals(1, shown().size)
    }
}
