/*
 * Builds a bottom sheet with five chooser rows (audio, image, movie, document, other).
 * createBinding inflates the layout, checks that every row exists and wraps them in a
 * CleanupOptionsBinding. initViews then gives each row a ChooserClickListener that carries this
 * holder and a distinct code.
 */
package app.player

import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.adapters.ActionDispatcher
import app.ui.BottomSheetBindingFragment
import app.ui.binding.CleanupOptionsBinding
import com.peldevo.web.smart.browser.R
import np.NPFog

class CleanupOptionsHolder : BottomSheetBindingFragment<CleanupOptionsBinding>() {
    @JvmField
    var handler: ActionDispatcher? = null

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): CleanupOptionsBinding {
        // The layout is inflated with no parent and attachToRoot false, so viewGroup is ignored
        // and the root comes back unattached. The root must be a LinearLayout, or the cast in the
        // return fails.
        val inflate = layoutInflater.inflate(NPFog.d(2101684740), null as ViewGroup?, false)

        // Id of the first required view that is missing
        var missingId = R.id.chooser_audio
        val chooser_audio = ViewBindings.findChildViewById(inflate, R.id.chooser_audio) as LinearLayout?
        if (chooser_audio != null) {
            // Each step updates missingId before it looks up the next view, so the exception names
            // the first null lookup. For example, a layout without the movie row reports
            // chooser_movie even if later rows are also absent.
            missingId = R.id.chooser_image
            val chooser_image = ViewBindings.findChildViewById(inflate, R.id.chooser_image) as LinearLayout?
            if (chooser_image != null) {
                missingId = R.id.chooser_movie
                val chooser_movie = ViewBindings.findChildViewById(inflate, R.id.chooser_movie) as LinearLayout?
                if (chooser_movie != null) {
                    missingId = R.id.chooser_document
                    val chooser_document = ViewBindings.findChildViewById(inflate, R.id.chooser_document) as LinearLayout?
                    if (chooser_document != null) {
                        missingId = R.id.chooser_other
                        val chooser_other = ViewBindings.findChildViewById(inflate, R.id.chooser_other) as LinearLayout?
                        if (chooser_other != null) {
                            return CleanupOptionsBinding(inflate as LinearLayout, chooser_audio, chooser_image, chooser_movie, chooser_document, chooser_other)
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(missingId)))
    }

    override fun onBindingReady() {}

    override fun initViews() {
        val viewBinding = binding
        // The codes by row are image 0, movie 1, document 2, audio 3 and other 4. The listeners
        // are independent, so the order of these calls does not matter.
        viewBinding.chooserMovie.setOnClickListener(ChooserClickListener(this, 1))
        viewBinding.chooserOther.setOnClickListener(ChooserClickListener(this, 4))
        viewBinding.chooserImage.setOnClickListener(ChooserClickListener(this, 0))
        viewBinding.chooserDocument.setOnClickListener(ChooserClickListener(this, 2))
        viewBinding.chooserAudio.setOnClickListener(ChooserClickListener(this, 3))
    }
}
