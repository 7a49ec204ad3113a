/*
 * Shows SearchEngine entries as rows, inflating and checking each row's children by hand. The row
 * equal to selectedItem is highlighted. Each holder keeps a reference to this adapter for its
 * click handler, and DialogButtonAction reads selectedItem from here.
 */
package app.search2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import app.billing.SearchEngine
import app.ui.binding.GarbageItemBinding
import android.view.View
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import np.NPFog

class SuggestionAdapter(data: List<SearchEngine>) :
    BaseQuickAdapter<SearchEngine, RecyclerView.ViewHolder>(data) {

    /**
     * Null means no entry is chosen. The highlight is only set in onBindViewHolder, so rows must
     * be rebound after this changes.
     */
    var selectedItem: SearchEngine? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(NPFog.d(2101684653), parent, false)
        // Records the ID about to be looked up, so the exception names the first child that is
        // missing.
        var missingId = 2131363156
        val ivIcon = ViewBindings.findChildViewById<View>(view, 2131363156) as AppCompatImageView?
        if (ivIcon != null) {
            missingId = 2131363322
            val llBar = ViewBindings.findChildViewById<View>(view, 2131363322) as LinearLayout?
            if (llBar != null) {
                missingId = 2131364159
                val tvName = ViewBindings.findChildViewById<View>(view, 2131364159) as TextView?
                if (tvName != null) {
                    return ItemViewHolder(
                        this,
                        GarbageItemBinding(view as RelativeLayout, ivIcon, llBar, tvName)
                    )
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources
                .getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: SearchEngine?
    ) {
        // Null items and holders of another type are skipped, and the row keeps whatever it showed
        // before.
        if (item == null) {
            return
        }
        val itemHolder = holder as? ItemViewHolder ?: return
        val binding = itemHolder.binding
        val ivIcon = binding.ivIcon as AppCompatImageView
        Glide.with(ivIcon).load(item.iconUrl)
            .transform(I3.j()).into(ivIcon)
        val tvName = binding.tvName
        tvName.setText(item.nameRes)
        // Comparison uses SearchEngine's equals, and the result sets llBar's selected state.
        binding.llBar.isSelected = item == itemHolder.adapter.selectedItem
    }
}
