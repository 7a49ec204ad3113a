/*
 * Subscription offer sheet: it builds its view binding by hand, scales a header image to the
 * screen width, records when it was shown and loads products on an IO coroutine. Three click
 * targets are wired to DialogClickCallback with codes 0 to 2. purchase passes the productId of
 * plan to paymentManager, and both fields are assigned from outside the class.
 * NetworkUtils.isPayDialogShowing is set in initViews and cleared in onDestroyView, so it is true
 * while the sheet's view exists.
 */
package app.ui.pay

import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.analytics3.Analytics
import app.api.Product
import app.billing.BillingManager
import app.billing.Prefs
import app.billing.ScreenUtils
import app.common.NetworkUtils
import app.crash.ErrorReporter
import app.ui.BottomSheetBindingFragment
import app.ui.LoadingDialog
import app.ui.binding.DialogBinding2
import app.view.click
import com.peldevo.web.smart.browser.ui.vip.GradientTextView
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class PayDialogFragment : BottomSheetBindingFragment<DialogBinding2>() {

    /**
     * Billing entry point used by purchase; while it is null, purchase does nothing, and
     * onDestroyView clears its listeners.
     */
    @JvmField
    var paymentManager: BillingManager? = null

    /**
     * Offered product; purchase reads its productId, and a null plan makes that throw, which
     * purchase reports instead of crashing.
     */
    @JvmField
    var plan: Product? = null

    /**
     * Created in initViews, and only when the fragment has an activity.
     */
    var loader: LoadingDialog? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBinding2 {
        // Inflated with no parent and the container ignored; the root must be a ConstraintLayout
        // or the cast below throws.
        val view = inflater.inflate(2131558868, null, false)
        val layout = view as ConstraintLayout
        // Remembers the id of the view being looked up, for the error message
        var missingId = 2131363115
        // Lookups run in order and stop at the first view that is null. The view checked at 47 is
        // only required to exist and is not stored in the binding.
        val ivBackground = ViewBindings.findChildViewById<View>(view, 2131363115) as ShapeableImageView?
        if (ivBackground != null) {
            missingId = 2131363185
            if (ViewBindings.findChildViewById<View>(view, 2131363185) as AppCompatImageView? != null) {
                missingId = 2131364068
                val textView = ViewBindings.findChildViewById<View>(view, 2131364068) as TextView?
                if (textView != null) {
                    missingId = 2131364094
                    val hintText = ViewBindings.findChildViewById<View>(view, 2131364094) as TextView?
                    if (hintText != null) {
                        missingId = 2131364196
                        val tvPay = ViewBindings.findChildViewById<View>(view, 2131364196) as TextView?
                        if (tvPay != null) {
                            missingId = 2131364211
                            val gradientText = ViewBindings.findChildViewById<View>(view, 2131364211) as GradientTextView?
                            if (gradientText != null) {
                                missingId = 2131364331
                                val bottomView = ViewBindings.findChildViewById<View>(view, 2131364331)
                                if (bottomView != null) {
                                    return DialogBinding2(
                                        layout,
                                        layout,
                                        ivBackground,
                                        textView,
                                        hintText,
                                        tvPay,
                                        gradientText,
                                        bottomView,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the fourth lookup fails, missingId holds that view's id and the exception
        // names its resource entry.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindingReady() {
        // The codes 0, 1 and 2 tell DialogClickCallback which of the root, the pay label and
        // clDialog was clicked.
        binding.root.click(DialogClickCallback(this, 0))
        binding.tvPay.click(DialogClickCallback(this, 1))
        binding.clDialog.click(DialogClickCallback(this, 2))
    }

    override fun initViews() {
        // Set first, so the flag is true for as long as the view exists; onDestroyView clears it.
        NetworkUtils.isPayDialogShowing = true

        activity?.let {
            loader = LoadingDialog()

            // A missing drawable skips the scaling and leaves the image as laid out.
            val drawable = ContextCompat.getDrawable(it, 2131689509)

            drawable?.let { dr ->
                // Scale the top image to the screen width
                val screenMetrics = ScreenUtils.getScreenMetrics()
                // Example: a 1080-pixel-wide screen and a 540-pixel-wide drawable give a scale of
                // 2, applied to both axes so the aspect ratio is kept.
                val scale = screenMetrics.widthPixels.toFloat() / dr.intrinsicWidth
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                // The MATRIX scale type is required for imageMatrix to take effect; the scaled
                // image is drawn from the top-left corner.
                binding.ivBackground.scaleType = ImageView.ScaleType.MATRIX
                binding.ivBackground.imageMatrix = matrix
            }
        }

        Analytics.logEvent2("Kib_subs_plan_popup_show")
        binding.gradientText.refreshGradient()
        // Stores the show time in milliseconds under SHOW_PAY_DIALOG_TIME; in Prefs.putLong the
        // value comes before the key.
        Prefs.putLong(System.currentTimeMillis(), "SHOW_PAY_DIALOG_TIME")

        // Runs loadProducts on the IO dispatcher inside the fragment's lifecycle scope, so it is
        // cancelled if the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) { loadProducts(this@PayDialogFragment) }
    }

    /** No plan to offer: the dialog closes. */
    fun showPlanMissing() = dismissAllowingStateLoss()

    fun purchase() {
        try {
            // requireActivity throws when the fragment is detached, the cast can fail, and plan!!
            // throws on a null plan; all of these land in the catch, so no purchase starts.
            paymentManager?.launchPurchaseFlow(requireActivity() as AppCompatActivity, plan!!.productId)
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, 2131952381)
    }

    override fun onDestroyView() {
        // Cleared first, so the flag drops even if the teardown below throws.
        NetworkUtils.isPayDialogShowing = false
        try {
            // Clears paymentManager's whole listener collection; any exception from this or from
            // the superclass teardown is swallowed.
            paymentManager?.listeners?.clear()
            super.onDestroyView()
        } catch (e: Throwable) {
        }
    }
}
