/*
 * Binds a mixed list of recommendation items to three row layouts for a RecyclerView.
 * getItemViewType reads each item's type number. onCreateViewHolder inflates the layout for that
 * number and checks that each required child view is present. onBindViewHolder then picks its
 * branch by the item's class and casts the holder to match. Website rows load a rounded icon with
 * Glide and set margins from the activity's spacing values, post rows show an image and text, and
 * spacer rows take their height from itemHeight, which must be set before those rows bind.
 */
package app.recommend

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ConstantType
import app.adapters.ItemType
import com.chad.library.adapter4.BaseQuickAdapter
import app.billing.BitmapUtils
import app.download.list.GlideImageListener
import app.navigation.NavigationManager
import app.billing.ScreenUtils
import app.ui.binding.AdItemLayoutBinding
import app.ui.binding.InstagramItemLayoutBinding
import app.ui.binding.LinearSwitchLayoutBinding
import app.ui.popup.InflaterUtils
import app.ui.support.AppUtils
import app.website.WebsiteItem
import com.bumptech.glide.Glide
import com.peldevo.web.smart.browser.ui.recommend.RecommendWebsitesActivity
import com.google.android.material.imageview.ShapeableImageView

/**
 * The activity supplies the smallSpacing and mediumSpacing margins used here, reached through each
 * holder's adapter reference.
 */
class RecommendAdapter(
    @JvmField val activity: RecommendWebsitesActivity
) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Height in pixels given to every spacer row on bind; it stays 0, collapsing spacers, until
     * set from outside, and a change reaches only rows bound afterwards.
     */
    @JvmField
    var itemHeight: Int = 0

    override fun getItemViewType(
        position: Int,
        list: List<Any>
    ): Int {
        // Every item must implement ItemType, or this cast throws ClassCastException. The number
        // must match what onBindViewHolder expects for the class: 0 for WebsiteItem, 1 for
        // SearchActivity2 and anything else for ConstantType, because otherwise the holder cast
        // there fails.
        return (list[position] as ItemType).type
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        // A null item binds nothing and leaves the recycled holder showing its previous content.
        val itemType = item as ItemType?
        if (itemType != null) {
            if (itemType is WebsiteItem) {
                val siteViewHolder = holder as SiteViewHolder
                val adItemLayoutBinding = siteViewHolder.binding
                val recommendAdapter = siteViewHolder.adapter

                // Items that directly follow a type-1 item get no top margin
                if (position >= 1 && (recommendAdapter.items[position - 1] as ItemType).type == 1) {
                    val container = adItemLayoutBinding.container as LinearLayout
                    val marginLayoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.setMargins(
                        recommendAdapter.activity.smallSpacing,
                        0,
                        recommendAdapter.activity.smallSpacing,
                        0
                    )
                } else if (position >= 2 && (recommendAdapter.items[position - 2] as ItemType).type == 1) {
                    val container = adItemLayoutBinding.container as LinearLayout
                    val marginLayoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.setMargins(
                        recommendAdapter.activity.smallSpacing,
                        0,
                        recommendAdapter.activity.smallSpacing,
                        0
                    )
                } else {
                    // Every branch sets all four margins, so a recycled holder never keeps the top
                    // margin of its previous position.
                    val container = adItemLayoutBinding.container as LinearLayout
                    val marginLayoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.setMargins(
                        recommendAdapter.activity.smallSpacing,
                        recommendAdapter.activity.mediumSpacing,
                        recommendAdapter.activity.smallSpacing,
                        0
                    )
                }

                val websiteItem = itemType
                (adItemLayoutBinding.title as TextView).text = websiteItem.name

                // Request options built from a 6 dp radius converted to pixels, applied to the
                // Glide load below.
                val cornerRadius = BitmapUtils.cornerRadius(ScreenUtils.dpToPx(6))
                val websiteName = websiteItem.name
                var firstLetter: String? = null
                if (websiteName != null) {
                    // An empty name gives an empty initial. A null name leaves the initial text
                    // null.
                    firstLetter = websiteName.take(1)
                }
                val initialView = adItemLayoutBinding.initial as TextView
                initialView.text = firstLetter
                // 8 is View.GONE, so the initial starts hidden even though its text is set.
                initialView.visibility = 8

                val imageView = adItemLayoutBinding.image as ShapeableImageView
                // into(imageView) ties the load to this view, so Glide replaces any earlier
                // request still running for the recycled view.
                Glide.with(imageView).load(websiteItem.iconUrl).apply(cornerRadius)
                    .listener(GlideImageListener(siteViewHolder, 5)).into(imageView)

                val iconView = adItemLayoutBinding.icon as AppCompatImageView
                // Navigation URLs get one icon resource and all other URLs the other, so the icon
                // is reset on each bind.
                if (NavigationManager.isNavigationUrl(websiteItem.url)) {
                    iconView.setImageResource(2131231791)
                } else {
                    iconView.setImageResource(2131232020)
                }

            } else if (itemType is SearchActivity2) {
                // Type 1 holders are the BaseBottomSheetDialog instances built in
                // onCreateViewHolder, which also sets their binding.
                val viewHolder = holder as BaseBottomSheetDialog
                val instagramPost = itemType

                val cornerRadius = BitmapUtils.cornerRadius(ScreenUtils.dpToPx(6))
                val instagramItemLayoutBinding: InstagramItemLayoutBinding = viewHolder.binding

                val instagramText = instagramPost.text
                // substring(0) returns the whole text, so title and footer receive the same
                // string, and the title is then hidden with View.GONE.
                val instagramTextExcerpt = instagramText.substring(0)
                instagramItemLayoutBinding.title.text = instagramTextExcerpt
                instagramItemLayoutBinding.title.visibility = 8

                val imageView = instagramItemLayoutBinding.image as ShapeableImageView
                Glide.with(imageView).load(instagramPost.imageUrl).apply(cornerRadius)
                    .listener(GlideImageListener(viewHolder, 6)).into(imageView)

                (instagramItemLayoutBinding.footer as TextView).text = instagramText

            } else if (itemType is ConstantType) {
                val placeholderViewHolder = holder as PlaceholderViewHolder
                val linearSwitchLayoutBinding = placeholderViewHolder.binding
                val recommendAdapter = placeholderViewHolder.adapter
                // The height is in pixels, and requestLayout makes a recycled spacer apply the new
                // value.
                linearSwitchLayoutBinding.extraView.layoutParams.height = recommendAdapter.itemHeight
                linearSwitchLayoutBinding.extraView.requestLayout()
            }
        }
    }

    // View type 0: website item, 1: second item layout, any other: spacer
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        val missingId: Int

        // Each branch inflates one layout and looks up its required children in order; the first
        // one missing records its id and falls through to the throw at the end.
        if (viewType != 0) {
            if (viewType != 1) {
                // Any view type other than 0 and 1 becomes a spacer row whose only required child
                // is the extra view.
                val itemView = InflaterUtils.inflateItem(parent, 2131558956, parent, false)
                val extraView = AppUtils.findChildViewById(2131362858, itemView)
                if (extraView != null) {
                    return PlaceholderViewHolder(
                        this,
                        LinearSwitchLayoutBinding(itemView as LinearLayout, extraView, 0)
                    )
                }
                missingId = 2131362858
                view = itemView
            } else {
                val itemView = InflaterUtils.inflateItem(parent, 2131558959, parent, false)
                val frameLayout = AppUtils.findChildViewById(2131362826, itemView) as FrameLayout?
                if (frameLayout != null) {
                    val shapeableImageView = AppUtils.findChildViewById(2131363156, itemView) as ShapeableImageView?
                    if (shapeableImageView != null) {
                        val titleView = AppUtils.findChildViewById(2131364121, itemView) as TextView?
                        if (titleView != null) {
                            val footerView = AppUtils.findChildViewById(2131364159, itemView) as TextView?
                            if (footerView != null) {
                                val root = itemView as LinearLayout
                                val binding = InstagramItemLayoutBinding(root, frameLayout, shapeableImageView, titleView, footerView)
                                // The binding is assigned after construction here, while the other
                                // two holder types take theirs in the constructor.
                                val baseBottomSheetDialog = BaseBottomSheetDialog(root)
                                baseBottomSheetDialog.binding = binding
                                return baseBottomSheetDialog
                            } else {
                                missingId = 2131364159
                                view = itemView
                            }
                        } else {
                            missingId = 2131364121
                            view = itemView
                        }
                    } else {
                        missingId = 2131363156
                        view = itemView
                    }
                } else {
                    missingId = 2131362826
                    view = itemView
                }
            }
        } else {
            // Website rows need six children, checked in this order: frame, icon, image, inner
            // LinearLayout, title and footer.
            val itemView = InflaterUtils.inflateItem(parent, 2131558958, parent, false)
            val frameLayout = AppUtils.findChildViewById(2131362826, itemView) as FrameLayout?
            if (frameLayout != null) {
                val appCompatImageView = AppUtils.findChildViewById(2131363109, itemView) as AppCompatImageView?
                if (appCompatImageView != null) {
                    val shapeableImageView = AppUtils.findChildViewById(2131363156, itemView) as ShapeableImageView?
                    if (shapeableImageView != null) {
                        val linearLayout = AppUtils.findChildViewById(2131363285, itemView) as LinearLayout?
                        if (linearLayout != null) {
                            val titleView = AppUtils.findChildViewById(2131364121, itemView) as TextView?
                            if (titleView != null) {
                                val footerView = AppUtils.findChildViewById(2131364159, itemView) as TextView?
                                if (footerView != null) {
                                    return SiteViewHolder(
                                        this,
                                        AdItemLayoutBinding(itemView as LinearLayout, frameLayout, appCompatImageView, shapeableImageView, linearLayout, titleView, footerView)
                                    )
                                } else {
                                    missingId = 2131364159
                                    view = itemView
                                }
                            } else {
                                missingId = 2131364121
                                view = itemView
                            }
                        } else {
                            missingId = 2131363285
                            view = itemView
                        }
                    } else {
                        missingId = 2131363156
                        view = itemView
                    }
                } else {
                    missingId = 2131363109
                    view = itemView
                }
            } else {
                missingId = 2131362826
                view = itemView
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded id into its
        // name for the message and itself throws Resources.NotFoundException for an unknown id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
