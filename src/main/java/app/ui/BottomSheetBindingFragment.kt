/*
 * Bottom sheet base that, like the plain dialog base, builds its view from a subclass binding and
 * calls initViews and then onBindingReady. On start it sizes the sheet container, posts a
 * GradientRunnable on the root view, and colours the navigation bar with a light appearance.
 * Dismissing the sheet clears the client of the ShareLinkHandler held in callbackHolder, while
 * cancelling it does nothing extra. showSafely sets DialogFragment's internal flags by reflection
 * and adds the fragment, ignoring every failure.
 */
package app.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.billing.DefaultBrowserHelper
import app.download.ShareLinkHandler
import androidx.viewbinding.ViewBinding
import app.download.ControllerVisibilityListener
import androidx.core.content.ContextCompat
import np.NPFog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.attribution.GradientRunnable

abstract class BottomSheetBindingFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, 2131951912)
    }

    /**
     * Called when onCreateView method is triggered.
     *
     * @return return view binding class instance.
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Called when onViewCreated method is triggered.
     */
    abstract fun onBindingReady()

    /**
     * Called when onViewCreated method is triggered.
     */
    abstract fun initViews()

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)

        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        onBindingReady()
    }

    /**
     * Cancel handling is replaced with nothing and super is not called; final stops subclasses
     * from adding any.
     */
    final override fun onCancel(dialogInterface: DialogInterface) {
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // The holder's target must be a ShareLinkHandler or the cast throws. Clearing its client
        // detaches it when the sheet closes.
        val holder = this.callbackHolder
        if (holder != null) {
            (holder.target as ShareLinkHandler).client = null
        }
    }

    override fun onStart() {
        // The whole body sits in runCatching, so an exception at any step skips the remaining
        // steps without crashing.
        runCatching {
            super.onStart()

            val dialog = dialog as? BottomSheetDialog

            var bottomSheet: View? = null
            if (dialog != null) {
                // The dialog's delegate sets its sub-decor up before it looks the sheet container up.
                bottomSheet = dialog.findViewById<View?>(NPFog.d(2101487810))
            }

            if (bottomSheet != null) {
                // The existing params object is edited in place rather than set again on the view.
                val layoutParams = bottomSheet.getLayoutParams()
                if (layoutParams != null) {
                    layoutParams.height = -2
                }
            }

            val view = this.getView()
            // Posting defers the runnable to a later pass of the main thread, after the current
            // start work.
            view?.post(GradientRunnable(view, 27))

            var window: Window? = null
            if (dialog != null) {
                window = dialog.getWindow()
            }

            if (window != null) {
                window.setNavigationBarColor(
                    ContextCompat.getColor(
                        this.requireContext(),
                        2131099779
                    )
                )

                if (Build.VERSION.SDK_INT >= 30) { // Window Insets Controller is available from API 30+
                    @Suppress("NewApi")
                    val windowInsetsController = window.insetsController
                    // The mask equals the value, so only that appearance bit is turned on and the
                    // other bits stay as they are.
                    if (windowInsetsController != null) {
                        // APPEARANCE_LIGHT_NAVIGATION_BARS
                        windowInsetsController.setSystemBarsAppearance(16, 16)
                    }
                } else { // Older releases set the flag on the decor view
                    val decorView = window.decorView

                    // The OR keeps the existing visibility flags and adds the light-bar bit to
                    // them.
                    decorView.setSystemUiVisibility(
                        decorView.getSystemUiVisibility() or 16 // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    )
                }
            }
        }
    }

    /**
     * Shows this dialog by committing the add transaction directly, after resetting
     * the dismissed and shown flags of the [DialogFragment] through reflection.
     *
     * @param manager The [FragmentManager] the dialog is added to
     */
    open fun showSafely(manager: FragmentManager) {
        // Unlike the plain dialog base, each step here also catches any Throwable, the commit
        // included, so a failed show is silent and the caller cannot tell.
        try {
            val declaredField = DialogFragment::class.java.getDeclaredField("mDismissed")
            declaredField.setAccessible(true)
            declaredField.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (_: Throwable) {
        }

        try {
            val declaredField2 =
                DialogFragment::class.java.getDeclaredField("mShownByMe")
            declaredField2.setAccessible(true)
            declaredField2.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (_: Throwable) {
        }

        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (_: Throwable) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns without handling anything when the fragment is not attached to an activity. For
        // codes 100 and 70 the role result goes to DefaultBrowserHelper, and its return value is
        // discarded.
        val activity = this.getActivity() ?: return
        if (requestCode == 100 || requestCode == 70) {
            DefaultBrowserHelper.handleRoleResult(activity, requestCode, resultCode)
        }
    }

    /**
     * When set, onDismiss uses its target to clear the ShareLinkHandler's client.
     */
    var callbackHolder: ControllerVisibilityListener? = null
}
