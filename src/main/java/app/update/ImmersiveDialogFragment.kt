/*
 * Shows a full-screen update dialog with the update text, the version and one update button that
 * opens the update target and then closes the dialog. createBinding finds three required children,
 * initViews fills them, and onStart stretches the window under the status bar. The dialog can't be
 * cancelled, and closing it clears SettingsManager.dialogShowing so another prompt can be shown
 * later.
 */
package app.update

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.api.AppUpdateInfo
import android.content.res.Configuration
import app.ext.setOnClick
import app.ui.BindingDialogFragment
import app.ui.binding.ImmersiveUpdateBinding
import display.WindowUtils
import androidx.viewbinding.ViewBindings
import com.peldevo.web.smart.browser.R
import np.NPFog

class ImmersiveDialogFragment : BindingDialogFragment<ImmersiveUpdateBinding>() {
    
    var timestamp: Long = 0
    var isForced: Boolean = false
    /**
     * Must be set before initViews runs; when it is null the dialog dismisses itself and shows
     * nothing.
     */
    var updateInfo: AppUpdateInfo? = null
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImmersiveUpdateBinding {
        // Inflated without attaching to the container, so the dialog adds the view later.
        val view = inflater.inflate(NPFog.d(2101684845), container, false)
        // The id of the child being looked up, reported if it is missing
        var missingId = 2131364099
        val tvContent = ViewBindings.findChildViewById<View>(view, 2131364099) as TextView?
        if (tvContent != null) {
            missingId = 2131364270
            val tvUpdate = ViewBindings.findChildViewById<View>(view, 2131364270) as TextView?
            if (tvUpdate != null) {
                missingId = 2131364277
                val tvVersion = ViewBindings.findChildViewById<View>(view, 2131364277) as TextView?
                if (tvVersion != null) {
                    // Reached only when all three children exist; the root is cast to
                    // ConstraintLayout, so a layout with another root type throws here.
                    return ImmersiveUpdateBinding(view as ConstraintLayout, tvContent, tvUpdate, tvVersion)
                }
            }
        }
        // missingId still holds the id that was last looked up, so the message names the first
        // child that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    
    override fun onBindingReady() {
    }
    
    override fun initViews() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss would raise if the state
        // is already saved.
        val data = updateInfo ?: run {
            dismissAllowingStateLoss()
            return
        }

        // With cancelling off, back presses and outside touches don't close the dialog, and key
        // events go to a DialogKeyListener given this fragment.
        dialog?.setOnKeyListener(DialogKeyListener(this))
        dialog?.setCancelable(false)

        binding.tvContent.text = data.content
        // The version gets a V prefix, so a clientVersion of 2.3 shows as V2.3.
        binding.tvVersion.text = "V${updateInfo?.clientVersion}"

        binding.tvUpdate.setOnClick {
            data.jumpToUpdate(requireActivity())
            dismissAllowingStateLoss()
        }

        // Lets long update text scroll inside the TextView itself.
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogOpaque)
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        SettingsManager.dialogShowing = false
    }


    override fun onStart() {
         // Any exception from super.onStart or from the window setup is swallowed, so a failure
         // leaves the default window instead of crashing.
         runCatching {
             super.onStart()
             dialog?.let { currentDialog ->
                 currentDialog.window?.apply {
                     // -1 is MATCH_PARENT for width and height, and gravity 17 is CENTER.
                     setLayout(-1, -1)
                     setGravity(17)
                     // In day mode the status bar is marked light, which gives dark icons over a
                     // light background, and in night mode the reverse.
                     val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                     val isLightMode = !isDarkMode

                     // Android 11 (API 30) 及以上版本适配
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                         // 设置内容延伸到状态栏
                         WindowCompat.setDecorFitsSystemWindows(this, false)

                         val insetsController = WindowCompat.getInsetsController(this, decorView)
                         insetsController?.isAppearanceLightStatusBars = isLightMode
                     } else {
                         // 低版本兼容
                         clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                         // These legacy flags lay the content out behind the status bar, much as
                         // setDecorFitsSystemWindows(false) does in the newer branch.
                         decorView.systemUiVisibility =
                             View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                         addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                         statusBarColor = Color.TRANSPARENT
                         WindowUtils.setLightStatusBar(this, isLightMode)
                         WindowUtils.setLightStatusBar(this, isLightMode)
                     }
                 }
             }
             // Replaces the root's own inset handling with a pass-through that returns the insets
             // untouched.
             ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
                 windowInsets
             }
         }
    }
}
