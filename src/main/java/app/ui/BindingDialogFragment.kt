/*
 * Base dialog fragment that gets its view from a binding built by the subclass. Once the view
 * exists it calls the subclass's initViews and then onBindingReady. It sets a dialog style on
 * create, lets taps outside the dialog cancel it, and on start adjusts the window's size and
 * gravity. showSafely adds the fragment without DialogFragment.show, after setting the same
 * internal flags by reflection.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

abstract class BindingDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Set in onCreateView and valid from then on; subclasses read it in initViews and
     * onBindingReady.
     */
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, 2131951917)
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

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * runCatching swallows any exception from super.onStart or the window setup, so a failure
     * leaves the window unadjusted instead of crashing.
     */
    override fun onStart() {
        runCatching {
            super.onStart()

            val dialog = this.getDialog()
            if (dialog != null) {
                val window: Window? = dialog.getWindow()
                if (window != null) {
                    window.setLayout(-1, -2)
                    window.setGravity(17)
                }
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        onBindingReady()
    }

    /**
     * Shows this dialog by committing the add transaction directly, after resetting
     * the dismissed and shown flags of the [DialogFragment] through reflection.
     *
     * @param manager The [FragmentManager] the dialog is added to
     */
    fun showSafely(manager: FragmentManager) {
        try {
            val declaredField = DialogFragment::class.java.getDeclaredField("mDismissed")
            declaredField.setAccessible(true)
            declaredField.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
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
        }

        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // where a plain commit would throw.
        manager.beginTransaction().add(this, this.getTag()).commitAllowingStateLoss()
    }
}
