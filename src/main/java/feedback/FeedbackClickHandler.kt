/*
 * Handles the feedback screen's clicks by kind and keeps its image slots in step. selectedUris,
 * imageViews and deleteButtons share one slot index, and imageCount counts the filled slots.
 * addImage fills a slot and the delete kinds empty one, and each then refreshes the counter.
 */
package feedback

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.settings.BooleanCallback
import app.ui.LoadingDialog
import com.bumptech.glide.Glide
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.mine.FeedbackActivity

/**
 * Clicks of the feedback screen: back (1), an image slot (2 to 4: an empty one picks a picture),
 * a slot's delete button (5 to 7), submit (8).
 */
class FeedbackClickHandler(
    @JvmField val activity: FeedbackActivity,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(view: Any?) {
        when (kind) {
            1 -> activity.onBackPressed()
            // kind - 2 maps kinds 2 to 4 onto slots 0 to 2, and a tap on a filled slot does
            // nothing.
            2, 3, 4 -> if (activity.selectedUris[kind - 2] == null) activity.pickImageLauncher.launch("image/*")
            5, 6, 7 -> {
                val slot = kind - 5
                // An already empty slot returns here, so imageCount is not lowered twice; kind 6
                // on an empty slot 1 changes nothing.
                if (activity.selectedUris[slot] == null) return
                activity.selectedUris[slot] = null
                (activity.imageViews[slot] as ImageView).setImageDrawable(null)
                activity.deleteButtons[slot].visibility = View.GONE
                activity.imageCount--
                activity.updateImageCounter()
            }
            else -> submit()
        }
    }

    private fun submit() {
        val loading = LoadingDialog()
        // The dialog is kept on the activity so that the later result callback can find and
        // dismiss it.
        activity.mediaPicker = loading
        loading.showSafely(activity.supportFragmentManager)
        val content = activity.binding.etContent.text?.toString() ?: ""
        val email = activity.binding.etEmail.text?.toString() ?: ""
        // filterNotNull sends only filled slots: slots [a, null, b] send [a, b].
        activity.uiState.submit(activity, content, email, activity.selectedUris.filterNotNull(), BooleanCallback { success ->
            activity.mediaPicker?.dismissAllowingStateLoss()
            activity.mediaPicker = null
            Toast.makeText(activity, if (success) R.string.feedback_submitted else R.string.feedback_failed, Toast.LENGTH_SHORT).show()
            if (success) activity.finish()
        })
    }

    companion object {
        /** A picked picture fills the first empty slot. */
        @JvmStatic
        fun addImage(activity: FeedbackActivity, uri: Uri?) {
            if (uri == null) return
            // A picture goes to the lowest empty slot; with every slot filled, slot is -1 and the
            // picture is dropped.
            val slot = activity.selectedUris.indexOfFirst { it == null }
            if (slot < 0) return
            activity.selectedUris[slot] = uri
            Glide.with(activity).load(uri).into(activity.imageViews[slot] as ImageView)
            activity.deleteButtons[slot].visibility = View.VISIBLE
            activity.imageCount++
            activity.updateImageCounter()
        }
    }
}
