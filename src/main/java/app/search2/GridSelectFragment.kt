/*
 * A dialog fragment that shows the search engines in a four-column grid and holds an onSelected
 * callback for the chosen engine. createBinding inflates the layout and looks up the cancel
 * button, the confirm button and the recycler view, and it throws when any of them is missing.
 * initViews then fills the grid with every known engine, preselects the current one, and wires
 * both buttons to DialogButtonAction with codes 0 and 1.
 */
package app.search2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.SearchEngine
import app.billing.SearchEngines
import app.ui.BindingDialogFragment
import app.ui.binding.InputDialog
import np.NPFog
import android.view.View
import androidx.viewbinding.ViewBindings

class GridSelectFragment : BindingDialogFragment<InputDialog>() {

    /**
     * The callback stays null unless a caller assigns it.
     */
    var onSelected: ((SearchEngine) -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): InputDialog {
        val view = inflater.inflate(NPFog.d(2101684850), null, false)
        // Bind the required child views; the id of the first missing one is reported
        var id = 2131362439
        val btnCancel = ViewBindings.findChildViewById<View>(view, 2131362439) as Button?
        if (btnCancel != null) {
            id = 2131362446
            val btnConfirm = ViewBindings.findChildViewById<View>(view, 2131362446) as Button?
            if (btnConfirm != null) {
                id = 2131363790
                val recyclerView = ViewBindings.findChildViewById<View>(view, 2131363790) as RecyclerView?
                if (recyclerView != null) {
                    // The root view is cast to RelativeLayout, and a root of any other type throws
                    // ClassCastException.
                    return InputDialog(view as RelativeLayout, btnCancel, btnConfirm, recyclerView)
                }
            }
        }
        // The numeric id is turned into its resource name for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindingReady() {
    }

    override fun initViews() {
        // When the fragment has no activity, the grid gets no layout manager or adapter, but the
        // buttons are still wired.
        activity?.let {
            binding.recyclerView.layoutManager = GridLayoutManager(it, 4)
            // toMutableList copies the engine values into a new list for the adapter.
            val items = SearchEngines.engines.values.toMutableList()
            val adapter = SuggestionAdapter(items)
            // The current engine is set as the selected item before the adapter is attached, so
            // the first draw already shows it.
            adapter.selectedItem = SearchEngines.getCurrentEngine()
            binding.recyclerView.adapter = adapter
        }
        // Confirm hands the selected engine to onSelected; cancel only closes.
        val confirm = DialogButtonAction(this, 0)
        binding.btnConfirm.setOnClickListener { confirm(it) }
        val cancel = DialogButtonAction(this, 1)
        binding.btnCancel.setOnClickListener { cancel(it) }
    }



}
