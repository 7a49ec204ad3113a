package feedback

import android.text.Editable
import android.text.TextWatcher
import com.peldevo.web.smart.browser.ui.mine.FeedbackActivity

/** Watches the e-mail (0) or the text (1) field: submit is enabled while both hold text. */
class FeedbackTextWatcher(private val activity: FeedbackActivity, private val field: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.updateSubmitEnabled()
    }
}
