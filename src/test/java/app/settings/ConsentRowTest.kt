package app.settings

import android.os.Looper
import android.view.View
import app.ads3.ConsentManager
import app.billing.Prefs
import com.peldevo.web.smart.browser.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Me sheet of the main screen asks for consent; its privacy options row shows only where the consent SDK needs it. */
@RunWith(RobolectricTestRunner::class)
class ConsentRowTest {

    @After
    fun reset() {
        // The main screen records the user's agreement; the next test starts as a new user.
        for (key in listOf("TEST_JUST_SHOW_GDPR", "IS_AGREE")) Prefs.remove(key)
    }

    private fun openMeSheet(): SettingsFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.findViewById<View>(2131363768)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    @Test
    fun thePrivacyRowIsHiddenWhereNoConsentIsNeededAndShownOnTheTestSwitch() {
        val sheet = openMeSheet()
        assertTrue(ConsentManager.getInstance(sheet.requireContext()).consentInformation.canRequestAds())
        assertEquals(View.GONE, sheet.binding.llCmp.visibility)
        sheet.dismissAllowingStateLoss()
        Prefs.put(true, "TEST_JUST_SHOW_GDPR")
        val shown = openMeSheet()
        assertEquals(View.VISIBLE, shown.binding.llCmp.visibility)
        // The row opens the consent SDK's privacy options form (the stand-in's closes at once).
        shown.binding.llCmp.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
