/*
 * Feeds the storage screen's RecyclerView with rows keyed by ItemType.type: a storage header (0),
 * file rows (1) and an access help row (2). statsCollector fills pieItems and categoryItems before
 * it submits the list, so a header bind reads figures that are already in place.
 * onCreateViewHolder builds the header and help holders by hand from their inflated layouts, fails
 * fast on any missing child, and links the header's category rows to FileCategoryActivity; every
 * other view type gets a file-row binding. onBindViewHolder fills each holder from the owning
 * StorageFragment's byte totals, view model and refresh flag.
 */
package app.file.category

import app.files.FileTypeUtils

import androidx.viewbinding.ViewBindings

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ConstantType
import app.adapters.ItemType
import app.billing.AppHelper
import app.media.VideoCategory
import app.media.ImageCategory
import app.media.MediaItem
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as CornerTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop as ImageTransformation
import com.chad.library.adapter4.BaseQuickAdapter
import app.ui.binding.ItemFileRowBinding
import app.ui.binding.DownloadHelpItemBinding
import app.ui.binding.StorageHeaderBinding
import app.ui.support.AppUtils
import app.view.ViewUtils
import com.bumptech.glide.Glide
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity
import com.peldevo.web.smart.browser.ui.base.widget.MultiCircleProgress
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import np.NPFog

/**
 * owner supplies totalBytes, availableBytes, needsRefresh, itemSpacing and the view model. These
 * are read on every bind, not cached here.
 */
class StatsAdapter(val owner: StorageFragment) :
    BaseQuickAdapter<ItemType, RecyclerView.ViewHolder>() {

    /**
     * Segments handed to the header's MultiCircleProgress. statsCollector replaces them wholesale
     * before each submitList.
     */
    val pieItems = arrayListOf<Any>()


    /**
     * Counts in the order image, video, audio, document, archive, apk. With all-files access the
     * header reads indices 0..5 as Number, so the list must then hold six numeric entries or
     * binding throws.
     */
    val categoryItems = arrayListOf<Any>()

    /**
     * The view type is the entry's own type code.
     */
    override fun getItemViewType(position: Int, list: List<ItemType>): Int {
        // The codes in use are 0 for the header, 1 for a media row and 2 for the help row. Any
        // code other than 0 or 2 gets the file row in onCreateViewHolder.
        return list[position].type
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        t: ItemType?
    ) {
        if (t == null) return
        // A branch runs only when the type code, the entry class and the holder class all agree.
        // On a mismatch nothing is bound and the holder keeps its old content.
        when {
            t.type == 0 && t is ConstantType && holder is FileCategoryViewHolder -> {
                val binding = holder.binding

                // Used space is total minus available, and the text reads "used /total". For
                // example, usedSize "48 GB" and total "64 GB" give "48 GB /64 GB", and the span
                // below colours the first five characters.
                val usedSize = AppHelper.formatFileSizeCompact(owner.totalBytes - owner.availableBytes)
                val size = "$usedSize /${AppHelper.formatFileSizeCompact(owner.totalBytes)}"
                val ss = SpannableString(size)
                val spanColor = binding.root.context.getColor(NPFog.d(2102274264))
                ss.setSpan(
                    ForegroundColorSpan(spanColor),
                    0,
                    usedSize.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.sizeText.text = ss
                // This is the percentage of space used. With 64 GB total and 16 GB free, (64 - 16)
                // * 100 / 64 = 75.
                val percent =
                    (owner.totalBytes - owner.availableBytes) * 100 / owner.totalBytes
                val bonus = owner.getViewModel().bonus

                // The plus badge shows only for a positive bonus. Zero or less hides it with GONE,
                // so it takes no space.
                if (bonus > 0) {
                    binding.plusText.text = "+${owner.getViewModel().bonus}"
                    binding.plusText.visibility = View.VISIBLE
                } else {
                    binding.plusText.visibility = View.GONE
                }

                // needsRefresh makes the next header bind animate from 0 over 500 ms. The flag is
                // cleared right after start, so later rebinds from scrolling or list updates draw
                // the ring without animation and set percentText directly.
                if (owner.needsRefresh) {
                    binding.progress.setData(500, pieItems, true)
                    // Each animated value goes to AnimatedValueListener for this holder.
                    // percentText is assigned here only in the non-animated branch below.
                    ValueAnimator.ofInt(0, percent.toInt())
                        .apply {
                            duration = 500
                            addUpdateListener(AnimatedValueListener(holder, 0))
                        }.run {
                            start()
                            owner.needsRefresh = false
                        }
                } else {
                    binding.progress.setData(500, pieItems, false)
                    binding.percentText.text = "${percent.toInt()}"
                }
                // The counts show only with all-files access. Without it, every count view is GONE
                // and categoryItems is never read, so it may be empty.
                if (AppHelper.hasAllFilesAccess()) {
                    // Index i of categoryItems feeds countView i. The values arrive typed as Any,
                    // hence the Number cast before formatting.
                    binding.countView0.text = (categoryItems[0] as Number).toInt().toString()
                    binding.countView0.visibility = View.VISIBLE
                    binding.countView1.text = (categoryItems[1] as Number).toInt().toString()
                    binding.countView1.visibility = View.VISIBLE
                    binding.countView2.text = (categoryItems[2] as Number).toInt().toString()
                    binding.countView2.visibility = View.VISIBLE
                    binding.countView3.text = (categoryItems[3] as Number).toInt().toString()
                    binding.countView3.visibility = View.VISIBLE
                    binding.countView4.text = (categoryItems[4] as Number).toInt().toString()
                    binding.countView4.visibility = View.VISIBLE
                    binding.countView5.text = (categoryItems[5] as Number).toInt().toString()
                    binding.countView5.visibility = View.INVISIBLE

                } else {
                    binding.countView0.visibility = View.GONE
                    binding.countView1.visibility = View.GONE
                    binding.countView2.visibility = View.GONE
                    binding.countView3.visibility = View.GONE
                    binding.countView4.visibility = View.GONE
                    binding.countView5.visibility = View.GONE
                }

            }
            // Media rows use the file-row binding, whose views are typed loosely and cast to
            // concrete types here.
            t.type == 1 && t is MediaItem && holder is MoreMenuViewHolder -> {
                val binding = holder.binding
                (binding.nameView as TextView).text = t.name
                (binding.sizeView as TextView).text = AppHelper.formatFileSizeCompact(t.size)
                val imageView = binding.iconView as ShapeableImageView
                when {

                    // Images and videos get a Glide thumbnail, centre-cropped and rounded by
                    // itemSpacing, and the view's shape corners are set to the same radius so the
                    // outline matches. The two branches do the same work in a different order.
                    t.extension in ImageCategory.extensions -> {

                        val shapeAppearanceModelBuilder: ShapeAppearanceModel.Builder =
                            imageView.shapeAppearanceModel.toBuilder()
                        shapeAppearanceModelBuilder.setAllCornerSizes(owner.itemSpacing.toFloat())
                        imageView.shapeAppearanceModel = shapeAppearanceModelBuilder.build()
                        Glide.with(imageView)
                            .load(t.uri)
                            .placeholder(R.drawable.help_default)
                            .transform(ImageTransformation(), CornerTransformation(owner.itemSpacing))
                            .into(imageView)
                    }
                    t.extension in VideoCategory.extensions -> {
                        Glide.with(imageView)
                            .load(t.uri)
                            .placeholder(R.drawable.help_default)
                            .transform(ImageTransformation(), CornerTransformation(owner.itemSpacing))
                            .into(imageView)
                        val shapeAppearanceModelBuilder: ShapeAppearanceModel.Builder =
                            imageView.shapeAppearanceModel.toBuilder()
                        shapeAppearanceModelBuilder.setAllCornerSizes(owner.itemSpacing.toFloat())
                        imageView.shapeAppearanceModel = shapeAppearanceModelBuilder.build()
                    }
                    else -> {
                        // The pending Glide request is cleared first so that a recycled view
                        // cannot later receive its previous item's thumbnail. Then the static type
                        // icon is shown with square corners.
                        Glide.with(imageView).clear(imageView)
                        imageView.setImageResource(FileTypeUtils.getTypeIcon(t.extension))
                        val shapeAppearanceModelBuilder: ShapeAppearanceModel.Builder =
                            imageView.shapeAppearanceModel.toBuilder()
                        shapeAppearanceModelBuilder.setAllCornerSizes(0F)
                        imageView.shapeAppearanceModel = shapeAppearanceModelBuilder.build()
                    }
                }
                val durationView = binding.durationView as TextView
                // A duration of zero or less hides the label; only positive values are formatted.
                if (t.duration <= 0) {
                    durationView.visibility = View.GONE
                } else {
                    durationView.visibility = View.VISIBLE
                    durationView.text = AppHelper.formatDuration(t.duration)
                }
                val divider = binding.divider
                // The divider is hidden on a row whose previous entry is the header (type 0), e.g.
                // position 1 after the header at 0. Position 0 always shows it.
                if (position > 0 && items[position - 1]!!.type == 0) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }
            }
            t.type == 2 && holder is FileViewHolder2 -> {
                // The confirm layout on the help row shows only while all-files access is missing.
                if (AppHelper.hasAllFilesAccess()) {
                    (holder.binding.confirmLayout as LinearLayout).visibility = View.GONE
                } else {
                    (holder.binding.confirmLayout as LinearLayout).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View types 0 and 2 are bound by hand from their inflated layouts. Every other code,
        // including 1, gets an ItemFileRowBinding in a MoreMenuViewHolder.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559210, parent, false)
                // Each required child is looked up in turn; the id of the first missing one is reported
                var missingId = 2131362441
                // return@missing leaves only the run block, which falls through to the throw
                // naming the child that failed. On success the holder is returned from inside the
                // block, so the throw is reached only when a child is missing.
                run missing@{
                    val button = ViewBindings.findChildViewById(view, 2131362441) as Button? ?: return@missing
                    missingId = 2131362669
                    // Lookups whose result is discarded only check that the child exists;
                    // StorageHeaderBinding receives just the views kept in variables.
                    ViewBindings.findChildViewById(view, 2131362669) as ShapeableImageView? ?: return@missing
                    missingId = 2131362670
                    ViewBindings.findChildViewById(view, 2131362670) as ShapeableImageView? ?: return@missing
                    missingId = 2131362671
                    ViewBindings.findChildViewById(view, 2131362671) as ShapeableImageView? ?: return@missing
                    missingId = 2131362672
                    ViewBindings.findChildViewById(view, 2131362672) as ShapeableImageView? ?: return@missing
                    missingId = 2131363284
                    val layout0 = ViewBindings.findChildViewById(view, 2131363284) as LinearLayout? ?: return@missing
                    missingId = 2131363289
                    ViewBindings.findChildViewById(view, 2131363289) as LinearLayout? ?: return@missing
                    missingId = 2131363297
                    val layout1 = ViewBindings.findChildViewById(view, 2131363297) as LinearLayout? ?: return@missing
                    missingId = 2131363301
                    val layout2 = ViewBindings.findChildViewById(view, 2131363301) as LinearLayout? ?: return@missing
                    missingId = 2131363302
                    val layout3 = ViewBindings.findChildViewById(view, 2131363302) as LinearLayout? ?: return@missing
                    missingId = 2131363315
                    val layout4 = ViewBindings.findChildViewById(view, 2131363315) as LinearLayout? ?: return@missing
                    missingId = 2131363333
                    val layout5 = ViewBindings.findChildViewById(view, 2131363333) as LinearLayout? ?: return@missing
                    missingId = 2131363378
                    val layout6 = ViewBindings.findChildViewById(view, 2131363378) as LinearLayout? ?: return@missing
                    missingId = 2131363381
                    val layout7 = ViewBindings.findChildViewById(view, 2131363381) as LinearLayout? ?: return@missing
                    missingId = 2131363618
                    val progress = ViewBindings.findChildViewById(view, 2131363618) as MultiCircleProgress? ?: return@missing
                    missingId = 2131364065
                    val countView3 = ViewBindings.findChildViewById(view, 2131364065) as TextView? ?: return@missing
                    missingId = 2131364102
                    val countView2 = ViewBindings.findChildViewById(view, 2131364102) as TextView? ?: return@missing
                    missingId = 2131364134
                    val countView0 = ViewBindings.findChildViewById(view, 2131364134) as TextView? ?: return@missing
                    missingId = 2131364158
                    val countView4 = ViewBindings.findChildViewById(view, 2131364158) as TextView? ?: return@missing
                    missingId = 2131364164
                    val plusText = ViewBindings.findChildViewById(view, 2131364164) as TextView? ?: return@missing
                    missingId = 2131364197
                    val percentText = ViewBindings.findChildViewById(view, 2131364197) as TextView? ?: return@missing
                    missingId = 2131364231
                    val sizeText = ViewBindings.findChildViewById(view, 2131364231) as TextView? ?: return@missing
                    missingId = 2131364232
                    ViewBindings.findChildViewById(view, 2131364232) as TextView? ?: return@missing
                    missingId = 2131364233
                    ViewBindings.findChildViewById(view, 2131364233) as TextView? ?: return@missing
                    missingId = 2131364234
                    ViewBindings.findChildViewById(view, 2131364234) as TextView? ?: return@missing
                    missingId = 2131364235
                    ViewBindings.findChildViewById(view, 2131364235) as TextView? ?: return@missing
                    missingId = 2131364278
                    val countView1 = ViewBindings.findChildViewById(view, 2131364278) as TextView? ?: return@missing
                    missingId = 2131364291
                    val countView5 = ViewBindings.findChildViewById(view, 2131364291) as TextView? ?: return@missing
                    // The root must be a LinearLayout. Any other root type throws
                    // ClassCastException here, not the missing-view error.
                    val root = view as LinearLayout
                    // The arguments are positional, so their order must follow
                    // StorageHeaderBinding's parameters, not the lookup order above.
                    val binding = StorageHeaderBinding(
                        root, button, layout0,
                        layout1, layout2, layout3, layout4,
                        layout5, layout6, layout7, progress,
                        countView3, countView2, countView0, countView4, plusText,
                        percentText, sizeText, countView1, countView5
                    )
                    // The category rows open their category's page (KEY_CATEGORY_TYPE 0..5, the counts' order).
                    listOf(layout0, layout1, layout2, layout3, layout4, layout5).forEachIndexed { type, row ->
                        row.setOnClickListener {
                            // type is captured separately for each listener, so layout0 opens
                            // category 0 and so on up to layout5. layout6 and layout7 get no
                            // listener here.
                            it.context.startActivity(Intent(it.context, FileCategoryActivity::class.java).putExtra("KEY_CATEGORY_TYPE", type))
                        }
                    }
                    return FileCategoryViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559213, parent, false)
                var missingId = 2131363156
                // This uses the same fail-fast lookup as the header: the icon is only checked for
                // presence, and the confirm layout is kept.
                run missing@{
                    ViewBindings.findChildViewById(view, 2131363156) as AppCompatImageView? ?: return@missing
                    missingId = 2131363293
                    val confirmLayout = ViewBindings.findChildViewById(view, 2131363293) as LinearLayout? ?: return@missing
                    val root = view as LinearLayout
                    val binding = DownloadHelpItemBinding(root, confirmLayout, 4)
                    val holder = FileViewHolder2(root)
                    // The binding is attached after the holder is constructed, and the type-2 bind
                    // branch reads holder.binding, so this assignment must stay before the holder
                    // is returned.
                    holder.binding = binding
                    ViewUtils.setClickListener(confirmLayout, ViewClickHandler(owner, holder))
                    return holder
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // The views come from the binding's own inflate with the parent, and are cast to
                // concrete types at bind time.
                val binding = ItemFileRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                MoreMenuViewHolder(this, binding)
            }
        }
    }
}
