/*
 * Runs a feedback form with a content field, an e-mail field, three image slots that each have a
 * delete button, an image counter and a submit button. inflateBinding inflates the layout and
 * resolves every child into an ActivityFeedbackBinding. onCreateCustom then collects the slot
 * containers, image views and delete buttons into three lists in slot order and attaches the
 * click, text and focus listeners. A picked image reaches FeedbackClickHandler.addImage through
 * pickImageLauncher, and an account result under request code 998 fills or refocuses the e-mail
 * field. Slot position 0 to 2 indexes the view lists and selectedUris alike.
 */
package com.peldevo.web.smart.browser.ui.mine

import androidx.viewbinding.ViewBindings
import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.BaseActivity
import app.ui.LoadingDialog
import com.google.android.material.imageview.ShapeableImageView
import databinding.ActivityFeedbackBinding
import app.ext.setOnClick
import feedback.FeedbackClickHandler
import feedback.FeedbackTextWatcher
import app.settings.UiStateHolder
import app.billing.ShowKeyboardCoroutine
import app.search.FocusChangeHandler
import np.NPFog
import app.download.list.ActionRunner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import display.WindowUtils

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    companion object {
        /**
         * Sets the size of selectedUris and is the denominator of the counter text, as in "2/3".
         */
        private const val MAX_IMAGE_COUNT = 3
        /**
         * Starting value of imageCount.
         */
        private const val MIN_IMAGE_COUNT = 0
    }

    /** Whether the e-mail field offers the Google account chooser: Play services are there. */
    val accountChooserEnabled: Lazy<Boolean> = lazy { ActionRunner(this, 4).invoke() as Boolean }

    /**
     * Created on first access by the viewModels delegate and scoped to this activity, so it
     * outlives configuration changes.
     */
    val uiState: UiStateHolder by viewModels()

    /**
     * These three lists stay empty until onCreateCustom fills them in slot order, so index 0 is
     * always the first slot.
     */
    val imageViews = mutableListOf<View>()
    val imageContainers = mutableListOf<View>()
    val deleteButtons = mutableListOf<View>()
    var mediaPicker: LoadingDialog? = null
    /**
     * Fixed array with one entry per slot, where null marks an empty slot; updateImageCounter
     * counts non-null entries, so a gap such as [uri, null, uri] still counts correctly.
     */
    val selectedUris = arrayOfNulls<Uri>(MAX_IMAGE_COUNT)
    var imageCount = MIN_IMAGE_COUNT

    /**
     * Returns the binding only when every looked-up child exists, and otherwise throws a
     * NullPointerException naming the first missing view. The layout is inflated with no parent
     * and without attaching.
     */
    override fun inflateBinding(): ActivityFeedbackBinding {
        val view = layoutInflater.inflate(2131558434, null, false)
        // Each required child view is looked up in turn; the first missing one is reported by its id.
        var id = 2131362557
        val clImg1: ConstraintLayout? = ViewBindings.findChildViewById(view, id)
        if (clImg1 != null) {
            id = 2131362558
            val clImg2: ConstraintLayout? = ViewBindings.findChildViewById(view, id)
            if (clImg2 != null) {
                id = 2131362559
                val clImg3: ConstraintLayout? = ViewBindings.findChildViewById(view, id)
                if (clImg3 != null) {
                    id = 2131362733
                    val etContent: AppCompatEditText? = ViewBindings.findChildViewById(view, id)
                    if (etContent != null) {
                        id = 2131362734
                        val etEmail: AppCompatEditText? = ViewBindings.findChildViewById(view, id)
                        if (etEmail != null) {
                            id = 2131363114
                            val ivBack: AppCompatImageView? = ViewBindings.findChildViewById(view, id)
                            if (ivBack != null) {
                                id = 2131363129
                                val ivDelImg1: AppCompatImageView? = ViewBindings.findChildViewById(view, id)
                                if (ivDelImg1 != null) {
                                    id = 2131363130
                                    val ivDelImg2: AppCompatImageView? = ViewBindings.findChildViewById(view, id)
                                    if (ivDelImg2 != null) {
                                        id = 2131363131
                                        val ivDelImg3: AppCompatImageView? = ViewBindings.findChildViewById(view, id)
                                        if (ivDelImg3 != null) {
                                            id = 2131363167
                                            val ivImg1: ShapeableImageView? = ViewBindings.findChildViewById(view, id)
                                            if (ivImg1 != null) {
                                                id = 2131363168
                                                val ivImg2: ShapeableImageView? = ViewBindings.findChildViewById(view, id)
                                                if (ivImg2 != null) {
                                                    id = 2131363169
                                                    val ivImg3: ShapeableImageView? = ViewBindings.findChildViewById(view, id)
                                                    if (ivImg3 != null) {
                                                        id = 2131363373
                                                        // This LinearLayout is only checked for presence and
                                                        // is not passed to the binding.
                                                        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                                            // The cast throws ClassCastException if the layout
                                                            // root is not a LinearLayout; it is reached only
                                                            // after every earlier child was found.
                                                            val root = view as LinearLayout
                                                            id = 2131364134
                                                            val tvCount: TextView? = ViewBindings.findChildViewById(view, id)
                                                            if (tvCount != null) {
                                                                id = 2131364236
                                                                val tvSubmit: TextView? = ViewBindings.findChildViewById(view, id)
                                                                if (tvSubmit != null) {
                                                                    id = 2131364266
                                                                    val tvTitle: TextView? = ViewBindings.findChildViewById(view, id)
                                                                    if (tvTitle != null) {
                                                                        return ActivityFeedbackBinding(
                                                                            root, clImg1, clImg2, clImg3,
                                                                            etContent, etEmail, ivBack,
                                                                            ivDelImg1, ivDelImg2, ivDelImg3,
                                                                            ivImg1, ivImg2, ivImg3,
                                                                            tvCount, tvSubmit, tvTitle
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each step overwrites id just before its own lookup, so id still holds the id that
        // failed; getResourceName turns it into a readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * All three lists are filled before any listener is attached, so they are complete before the
     * first click can arrive.
     */
    override fun onCreateCustom(savedInstanceState: Bundle?) {
        WindowUtils.setStatusBarColor(this, getColor(NPFog.d(2102274878)))

        imageContainers.add(binding.clImg1)
        imageContainers.add(binding.clImg2)
        imageContainers.add(binding.clImg3)

        imageViews.add(binding.ivImg1)
        imageViews.add(binding.ivImg2)
        imageViews.add(binding.ivImg3)

        deleteButtons.add(binding.ivDelImg1)
        deleteButtons.add(binding.ivDelImg2)
        deleteButtons.add(binding.ivDelImg3)

        // All eight click targets share FeedbackClickHandler, and each gets its own int code from
        // 1 to 8 to tell them apart.
        binding.ivBack.setOnClick(FeedbackClickHandler(this, 1))

        binding.clImg1.setOnClick(FeedbackClickHandler(this, 2))

        binding.clImg2.setOnClick(FeedbackClickHandler(this, 3))

        binding.clImg3.setOnClick(FeedbackClickHandler(this, 4))

        binding.ivDelImg1.setOnClick(FeedbackClickHandler(this, 5))

        binding.ivDelImg2.setOnClick(FeedbackClickHandler(this, 6))

        binding.ivDelImg3.setOnClick(FeedbackClickHandler(this, 7))

        binding.tvSubmit.setOnClick(FeedbackClickHandler(this, 8))

        // The two fields share FeedbackTextWatcher and are told apart by the code, 1 for content
        // and 0 for e-mail.
        binding.etContent.addTextChangedListener(FeedbackTextWatcher(this, 1))

        binding.etEmail.addTextChangedListener(FeedbackTextWatcher(this, 0))

        // Only the e-mail field gets a focus listener.
        binding.etEmail.setOnFocusChangeListener(FocusChangeHandler(this, 1))
    }

    /**
     * Submit is enabled only when both fields hold at least one character, and null text counts as
     * length 0. For example, content "Hi" with an empty e-mail gives true and false, so the button
     * stays disabled.
     */
    fun updateSubmitEnabled() {
        binding.tvSubmit.isEnabled =
            (binding.etContent.text?.length ?: 0) > 0
                    && (binding.etEmail.text?.length ?: 0) > 0
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires. GetContent delivers a null uri when the user backs out,
     * and that null is passed on to addImage unchanged.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> FeedbackClickHandler.addImage(this, uri) }

    /**
     * Only request code 998 is handled here; every other result goes only to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 998) {
            if (resultCode == RESULT_OK) {
                // A null intent or a missing account-name extra yields an empty string, which
                // clears the field.
                val selectedAccount = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) ?: ""
                binding.etEmail.setText(selectedAccount)
                binding.etEmail.setSelection(selectedAccount.length)
            } else {
                // Any result other than RESULT_OK, a cancel included, puts focus back on the
                // e-mail field so the user can type an address by hand.
                val emailView = binding.etEmail
                emailView.requestFocus()
                // The keyboard is shown from a coroutine on the main dispatcher after focus is
                // requested, and a new MainScope is created on each call.
                MainScope().launch { ShowKeyboardCoroutine(this@FeedbackActivity, emailView).show() }
            }
        }
    }

    /**
     * Recounts from selectedUris each time instead of using imageCount, so the text always matches
     * the filled slots; two filled entries show "2/3".
     */
    fun updateImageCounter() {
        var count = 0
        for (i in selectedUris.indices) {
            if (selectedUris[i] != null) count++
        }
        binding.tvCount.text = "$count/$MAX_IMAGE_COUNT"
    }
}
