/*
 * Turns a list of NaviData home entries into tiles that show an icon or a one-letter initial over
 * a colored background. Creating a holder inflates the item layout and looks up four child views,
 * and it throws if any of them is missing. Binding first sizes the icon, then picks one look.
 * TYPE_ADD and TYPE_VIP entries get fixed artwork and text. Otherwise the icon comes from iconUrl,
 * or from the label of a view config matched to url, both loaded with Glide. When neither applies,
 * the tile shows the name's first letter. Before each Glide load the icon's tag is set to the
 * model being loaded, so ImageLoadCallback can drop results meant for an earlier item on a
 * recycled holder.
 */
package homelist

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NaviData
import app.billing.BitmapUtils
import app.billing.ScreenUtils
import app.navbar.NavItemCallback
import app.ui.binding.ItemBinding
import app.ui.popup.InflaterUtils
import app.ui.support.AppUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import np.NPFog

class HomeAdapter : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
    /**
     * Read by LongClickHandler to reach the home view when a drag starts; while it is null, long
     * presses start no drag but are still consumed.
     */
    var listener: NavItemCallback? = null
    /**
     * Square pixel size of the icon for TYPE_ADD entries; every other type gets itemSize, and
     * updateAddItemUI applies both.
     */
    val addItemSize = ScreenUtils.dpToPx(22)

    init {
        // Computed without being used
        ScreenUtils.dpToPx(24)
    }

    val itemSize = ScreenUtils.dpToPx(54)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout is inflated without attaching it to the parent. Before each lookup the code
        // stores that lookup's ID in missingId, so the exception names the first child view that
        // was not found.
        val viewRootInflate = InflaterUtils.inflateItem(parent, 2131558908, parent, false)
        var missingId = 2131362817
        val frameLayout = AppUtils.findChildViewById(2131362817, viewRootInflate) as FrameLayout?
        if (frameLayout != null) {
            missingId = 2131363156
            val shapeableImageView = AppUtils.findChildViewById(2131363156, viewRootInflate) as ShapeableImageView?
            if (shapeableImageView != null) {
                missingId = 2131364111
                val textView = AppUtils.findChildViewById(2131364111, viewRootInflate) as TextView?
                if (textView != null) {
                    missingId = 2131364256
                    val textView2 = AppUtils.findChildViewById(2131364256, viewRootInflate) as TextView?
                    if (textView2 != null) {
                        val binding = ItemBinding(viewRootInflate as RelativeLayout, frameLayout, shapeableImageView, textView, textView2, 1)
                        return ItemViewHolder(this@HomeAdapter, binding)
                    }
                }
            }
        }
        // Reached only if one of the four lookups returned null; the view's resources turn
        // missingId into its resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(viewRootInflate.resources.getResourceName(missingId)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        val item = data as NaviData?
        if (item != null) {
            if (holder is ItemViewHolder) {
                val binding = holder.binding
                val adapterIn = holder.adapter
                val type = item.type
                val url = item.url
                // This runs before the type branches, so a recycled holder always gets the icon
                // size for its current type.
                updateAddItemUI(binding, adapterIn, item)
                // Add and VIP entries return here, before any name, icon URL or url handling.
                if ("TYPE_ADD" == type || type == "TYPE_VIP") {
                    if ("TYPE_ADD" == type) {
                        // Overwriting the tag makes any Glide callback still pending from an
                        // earlier bind of this holder fail its tag check.
                        binding.icon.tag = "add"
                        val view = binding.icon
                        view.setImageResource(2131232020)
                        view.setStrokeColorResource(2131100538)
                        view.setStrokeWidth(0.0f)
                        val addText = adapterIn.context.getString(NPFog.d(2103062276))
                        binding.title.text = addText
                        binding.background.setBackgroundResource(2131231481)
                    } else if (type == "TYPE_VIP") {
                        binding.icon.tag = "vip"
                        binding.icon.setImageResource(2131231950)
                        val vipText = adapterIn.context.getString(NPFog.d(2103061449))
                        binding.title.text = vipText
                        binding.background.setBackgroundResource(2131100538)
                    } else {
                        binding.icon.setStrokeColorResource(2131099784)
                        binding.icon.setStrokeWidth(ScreenUtils.dpToPx(1).toFloat())
                    }
                    binding.initial.visibility = View.GONE
                    binding.icon.visibility = View.VISIBLE
                    return
                }
                // A null name or icon URL becomes an empty string, so the emptiness checks below
                // treat null and empty the same.
                val body = item.name ?: ""
                val title = item.iconUrl ?: ""
                if (TextUtils.isEmpty(body)) {
                    binding.title.text = " "
                } else {
                    binding.title.text = body
                }
                // A non-empty icon URL takes priority over the url lookup. The callback gets mode
                // 0 and the name, which it turns into an initial if the load fails.
                if (title.length > 0) {
                    binding.initial.visibility = View.GONE
                    binding.icon.visibility = View.VISIBLE
                    val colorRes = BitmapUtils.colorResource(item.backgroundColorType)
                    binding.background.setBackgroundResource(colorRes)
                    binding.icon.tag = title
                    Glide.with(adapterIn.context).load(title).listener(ImageLoadCallback(holder, title, body, 0)).into(binding.icon)
                    return
                }
                if (!TextUtils.isEmpty(url)) {
                    // Used only when there is no icon URL. A view config found for url supplies a
                    // label, which is loaded as the image with callback mode 1.
                    val viewConfigInfo = BitmapUtils.findViewConfig(url)
                    if (viewConfigInfo != null) {
                        val label = viewConfigInfo.label
                        binding.initial.visibility = View.GONE
                        binding.icon.visibility = View.VISIBLE
                        val colorRes = BitmapUtils.colorResource(item.backgroundColorType)
                        binding.background.setBackgroundResource(colorRes)
                        binding.icon.tag = label
                        Glide.with(adapterIn.context).load(label).listener(ImageLoadCallback(holder, label, body, 1)).into(binding.icon)
                        return
                    }
                }

                // An empty body yields an empty initial.
                val initialText = body.take(1).uppercase()
                // This fallback applies when no image source does, for example a name "news" gives
                // the initial "N". The "none" tag stops any earlier pending load from replacing
                // this initial.
                binding.initial.visibility = View.VISIBLE
                binding.icon.tag = "none"
                binding.icon.visibility = View.GONE
                binding.background.setBackgroundResource(BitmapUtils.colorResource(item.backgroundColorType))
                binding.initial.text = initialText
            }
        }
    }

    /**
     * The cast needs the icon's parent to be a FrameLayout. Width and height are set to the same
     * value, so the icon is always square.
     */
    private fun updateAddItemUI(item: ItemBinding, adapter: HomeAdapter, pendingItem: NaviData) {
        val str = pendingItem.type
        if (str == "TYPE_ADD") {
            val layoutParams = item.icon.getLayoutParams()
            val layoutParams2 = layoutParams as FrameLayout.LayoutParams
            layoutParams2.width = adapter.addItemSize
            layoutParams2.height = adapter.addItemSize
            item.icon.setLayoutParams(layoutParams2)
        } else {
            val layoutParams3 = item.icon.getLayoutParams()
            val layoutParams4 = layoutParams3 as FrameLayout.LayoutParams
            layoutParams4.width = adapter.itemSize
            layoutParams4.height = adapter.itemSize
            item.icon.setLayoutParams(layoutParams4)
        }
    }
}
