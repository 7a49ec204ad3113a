/*
 * Bottom sheet fragment whose binding holds the root LinearLayout and a required tvOpen text view.
 * Once it is bound, tvOpen is wired to a VoiceActionHandler and btnCancel to a ClickActionHandler.
 * On start, the sheet is forced fully expanded.
 */
package app.weather2

import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.download.list.ClickActionHandler
import app.ui.BottomSheetBindingFragment
import app.ui.binding.WeatherSheetBinding
import app.view.ViewUtils
import app.voice.VoiceActionHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import np.NPFog

class WeatherBottomSheet : BottomSheetBindingFragment<WeatherSheetBinding>() {

    @JvmField
    var sheetHelper: SheetState? = null

    override fun onBindingReady() {

        ViewUtils.bindAction(binding.tvOpen, VoiceActionHandler(this, 26))

        binding.btnCancel.setOnClickListener(ClickActionHandler(0))
    }

    override fun onStart() {
        super.onStart()

        val dialog = view?.parent as? View

        // The fragment view's parent is the container that BottomSheetBehavior is attached to. If
        // the view or its parent is not a View yet, the non-null assertion throws.
        val behavior = BottomSheetBehavior.from(dialog!!)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun initViews() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WeatherSheetBinding {
        val view = inflater.inflate(NPFog.d(2101684862), null, false)
        val layout = view as LinearLayout
        // A missing tvOpen fails at once, with the resource name of the absent ID, instead of
        // returning a partial binding.
        val tvOpen = ViewBindings.findChildViewById<View>(view, 2131364195) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364195))
        return WeatherSheetBinding(layout, layout, tvOpen)
    }


    /** showSafely under the name the weather screen calls. */
    fun showSheet(manager: androidx.fragment.app.FragmentManager) = showSafely(manager)
}

