/*
 * Binds website categories into a RecyclerView for RecommendWebsitesActivity and highlights the
 * selected one. onCreateViewHolder inflates the row and checks each required child before building
 * the binding. onBindViewHolder fills the title, the first letter and the remote icon, marks the
 * row whose id matches selectedId and sets margins from the activity's spacing values.
 * RecommendWebsitesCallback sets selectedId to the first category before it submits the list.
 */
package app.recommend

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.BitmapUtils
import app.download.list.GlideImageListener
import com.chad.library.adapter4.BaseQuickAdapter
import app.ui.binding.ConstraintItemBinding
import app.ui.popup.InflaterUtils
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.recommend.RecommendWebsitesActivity
import com.peldevo.web.smart.browser.ui.recommend.model.WebsiteCategory
import com.google.android.material.imageview.ShapeableImageView
import random.AppComparators

class CategoryAdapter(val activity: RecommendWebsitesActivity) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Id of the highlighted category; 0 also matches every category whose id is null, since those
     * compare as 0.
     */
    var selectedId: Long = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // A null item leaves the row unbound; an item of any other type throws ClassCastException.
        val categoryItem = item as WebsiteCategory? ?: return
        val viewHolder = holder as CategoryViewHolder

        val binding = viewHolder.binding

        binding.title.setText(categoryItem.title)

        // nextInt(6) picks one of six placeholders on every bind, so a rebound row may show a
        // different one.
        val placeholder = BitmapUtils.placeholderResource(AppComparators.random.nextInt(6))

        val title = categoryItem.title
        // The first character of the title is put on the mark view, but that view is hidden; a
        // null title gives empty text.
        val titleChar = title?.take(1)

        val categoryMark = binding.mark as TextView
        categoryMark.setText(titleChar)
        categoryMark.setVisibility(View.GONE)

        val imageView = binding.icon as ShapeableImageView
        Glide.with(imageView)
            .load(categoryItem.imageUrl)
            .placeholder(placeholder)
            .addListener(GlideImageListener(viewHolder, 4))
            .into(imageView)

        // Check selection status
        val isSelectedItem =
            (viewHolder.adapter.selectedId ==
                    (categoryItem.id?.toLong() ?: 0L))

        val titleTextView = binding.title
        val container = binding.container as LinearLayout

        // Both branches set the state explicitly because recycled views keep the selection from
        // their last bind. Setting it on both container and title lets each one's selector react.
        if (isSelectedItem) {
            container.setSelected(true)
            titleTextView.setSelected(true)
        } else {
            container.setSelected(false)
            titleTextView.setSelected(false)
        }

        // The first row gets largeSpacing at its start; every row gets compactSpacing at its end,
        // so neighbouring rows sit compactSpacing apart.
        val activity = viewHolder.adapter.activity

        // Update margin
        if (position == 0) {
            (container.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(activity.largeSpacing, 0, activity.compactSpacing, 0)
        } else {
            (container.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(0, 0, activity.compactSpacing, 0)
        }
    }

    /**
     * missingId is advanced before each lookup, so the exception below names the first child not
     * found. For example, a layout without R.id.container reports that id.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = InflaterUtils.inflateItem(parent, R.layout.item_recommend_category, parent, false)

        var missingId = R.id.count_badge
        val countBadge = ViewBindings.findChildViewById<View>(view, R.id.count_badge) as FrameLayout?
        if (countBadge != null) {
            missingId = R.id.category_icon
            val categoryIcon = ViewBindings.findChildViewById<View>(view, R.id.category_icon) as ShapeableImageView?
            if (categoryIcon != null) {
                missingId = R.id.container
                val container = ViewBindings.findChildViewById<View>(view, R.id.container) as LinearLayout?
                if (container != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                    if (title != null) {
                        missingId = R.id.category_mark
                        val categoryMark = ViewBindings.findChildViewById<View>(view, R.id.category_mark) as TextView?
                        if (categoryMark != null) {
                            val binding = ConstraintItemBinding(
                                view as LinearLayout,
                                countBadge,
                                categoryIcon,
                                container,
                                title,
                                categoryMark,
                                5
                            )

                            return CategoryViewHolder(this, binding)
                        }
                    }
                }
            }
        }

        throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(missingId)}"
        )
    }
}
