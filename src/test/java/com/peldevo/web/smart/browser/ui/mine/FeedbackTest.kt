/*
 * Sends feedback to the server's clientUser/adviceSubmit endpoint by two routes. The first is
 * FeedbackActivity with one picked picture. The second is the Me page's feedback row, where
 * ScoreDialog asks for text after a rating of 3. Each test finds its request among those recorded
 * for that path by matching the content field. Both wait with MePage.idleUntil, because the upload
 * and submit finish off the main thread.
 */
package com.peldevo.web.smart.browser.ui.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.login.StandInServer
import app.settings.ScoreDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * Keeps the last recorded body whose content equals the text, or null when none matches. This
     * way an earlier request with other text never satisfies a check.
     */
    private fun sent(text: String) =
        StandInServer.server.received("clientUser/adviceSubmit").map { it.asJsonObject }.lastOrNull { it["content"].asString == text }

    @Test
    fun feedbackWithAPictureReachesTheServer() {
        StandInServer.url
        val app = RuntimeEnvironment.getApplication()
        // The same three bytes are hashed at the end to build the expected upload path.
        val picture = File(app.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(7, 7, 7)) }
        // The intent with which the settings open the feedback screen (SettingsClickHandler 6).
        val page = Robolectric.buildActivity(FeedbackActivity::class.java, Intent(app, FeedbackActivity::class.java)).setup().get()
        page.binding.clImg1.performClick()
        // The picker request is captured so the test can answer it with the file's URI, as the
        // system picker would.
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // After one picked picture the counter reads 1 of 3.
        assertEquals("1/3", page.binding.tvCount.text.toString())

        page.binding.etContent.setText("Pages load slowly")
        page.binding.etEmail.setText("ann@example.com")
        // The button is checked only after both the content and the email hold text.
        assertTrue(page.binding.tvSubmit.isEnabled)
        page.binding.tvSubmit.performClick()
        // The page finishing is the sign that the upload and submit are done; idleUntil gives up
        // after about 10 s.
        assertTrue(MePage.idleUntil { page.isFinishing })

        val feedback = sent("Pages load slowly")!!
        assertEquals("ann@example.com", feedback["email"].asString)
        // The picture went up first, named by its MD5.
        assertEquals("/upload/" + md5(byteArrayOf(7, 7, 7)), feedback["pictures"].asJsonArray[0].asString)
    }

    @Test
    fun theMePagesFeedbackRowSendsTheTextOfALowRating() {
        val sheet = MePage.open()
        sheet.binding.llFeedback.performClick()
        MePage.idle()
        val dialog = sheet.childFragmentManager.fragments.filterIsInstance<ScoreDialog>().single()
        // With 3 stars, the first submit shows the text box (clEdt) and sends nothing; only the
        // second submit sends the typed text.
        dialog.binding.rbFiveScore.rating = 3f
        dialog.binding.tvSubmit.performClick()
        assertTrue(MePage.idleUntil { dialog.binding.clEdt.visibility == View.VISIBLE })
        // The button drops a second tap within 500 ms.
        Thread.sleep(600)
        dialog.binding.edtFeedback.setText("Too many pop-ups")
        dialog.binding.tvSubmit.performClick()
        assertTrue(MePage.idleUntil { sent("Too many pop-ups") != null })
    }

    /**
     * Lowercase hex, two digits per byte, matching the name checked in the pictures array.
     */
    private fun md5(bytes: ByteArray) = java.security.MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
