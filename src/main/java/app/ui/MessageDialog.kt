/*
 * Full-screen, transparent dialog that shows one of two string resources and cannot be dismissed
 * by the user. createBinding inflates the layout without a parent and fails with the resource name
 * when the text view is missing. initViews sets up the window and picks the text from
 * isErrorState.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.MessageBinding
import androidx.viewbinding.ViewBindings
import com.peldevo.web.smart.browser.R
import np.NPFog

class MessageDialog : BindingDialogFragment<MessageBinding>() {
    /**
     * Read only in initViews, so it must be set before that runs to select the error-state text.
     */
    var isErrorState = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MessageBinding {
        val view = inflater.inflate(NPFog.d(2101684842), null, false)
        val messageView = ViewBindings.findChildViewById<View>(view, R.id.tv_msg_title) as TextView?
        if (messageView == null) {
            val resourceName = view.resources.getResourceName(R.id.tv_msg_title)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return MessageBinding(view as RelativeLayout, messageView)
    }

    override fun onBindingReady() {
    }

    override fun initViews() {
        // Transparent, full-screen dialog window
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }

        // Make the dialog non-cancelable
        isCancelable = false

        // Pick the message text from the state
        binding.tvMessage.setText(
            if (isErrorState) 2131886110
            else 2131886096
        )
    }
}
