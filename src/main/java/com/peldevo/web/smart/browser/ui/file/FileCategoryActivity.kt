/*
 * Lists the files of one category, chosen by the "KEY_CATEGORY_TYPE" intent extra, which also sets
 * the title and whether items show in a four-column grid or a vertical list.
 * LoadViewModel.loadFiles runs in the view model's scope on every resume and again whenever a
 * DeleteFilesEvent or MediaScanEvent is posted on LiveEventBus. The view model's selectedIndex and
 * loading LiveData then drive redraws and the switch between the empty layout and the list. A
 * companion helper opens a two-entry popup for one MediaItem, placed by where its anchor sits on
 * screen.
 */
package com.peldevo.web.smart.browser.ui.file

import com.jeremyliao.liveeventbus.LiveEventBus

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics3.DeleteFilesEvent
import app.analytics3.MediaScanEvent
import app.billing.ScreenUtils
import app.core.AdUtils
import app.file.category.ActivityCallback
import app.file.category.GridSpacingItemDecoration
import app.file.category.LoadViewModel
import app.ui.BaseActivity
import app.ui.binding.ActivityFileCategoryBinding
import app.ui.popup.ListItem
import app.ui.popup.SelectorPopup
import app.ui.support.AppUtils
import callback.AnalyticsHolder
import kotlinx.coroutines.launch
import app.media.MediaItem
import app.ext.setOnClick

class FileCategoryActivity : BaseActivity<ActivityFileCategoryBinding>() {
    /**
     * Created lazily on first access and kept across configuration changes, so a rotation does not
     * discard loaded state.
     */
    private val viewModel by viewModels<LoadViewModel>()
    /**
     * Defaults to 0 when the extra is absent, which gives the grid layout and the first title.
     */
    var categoryType: Int = 0

    /**
     * Written only by showPopupMenu; each call replaces the reference to the previous popup.
     */
    private var popupMenu: SelectorPopup? = null

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list each time the user comes back from another screen.
        onAfterCreate()
    }

    /**
     * Same lookup chain as the other screens; the LinearLayout checked at 2131363373 must exist
     * but is not kept in the binding.
     */
    override fun inflateBinding(): ActivityFileCategoryBinding {
        val view = layoutInflater.inflate(2131558436, null, false)
        var id = 2131363114
        val ivBack = AppUtils.findChildViewById(id, view) as AppCompatImageView?
        if (ivBack != null) {
            id = 2131363137
            val ivEmpty = AppUtils.findChildViewById(id, view) as AppCompatImageView?
            if (ivEmpty != null) {
                id = 2131363303
                val emptyLayout = AppUtils.findChildViewById(id, view) as LinearLayout?
                if (emptyLayout != null) {
                    id = 2131363373
                    if ((AppUtils.findChildViewById(id, view) as LinearLayout?) != null) {
                        val root = view as LinearLayout
                        id = 2131363795
                        val recyclerView = AppUtils.findChildViewById(id, view) as RecyclerView?
                        if (recyclerView != null) {
                            id = 2131363871
                            val swipeRefresh = AppUtils.findChildViewById(id, view) as SwipeRefreshLayout?
                            if (swipeRefresh != null) {
                                id = 2131364107
                                val emptyText = AppUtils.findChildViewById(id, view) as TextView?
                                if (emptyText != null) {
                                    id = 2131364256
                                    val title = AppUtils.findChildViewById(id, view) as TextView?
                                    if (title != null) {
                                        return ActivityFileCategoryBinding(
                                            root,
                                            ivBack,
                                            ivEmpty,
                                            emptyLayout,
                                            recyclerView,
                                            swipeRefresh,
                                            emptyText,
                                            title
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAfterCreate() {
        // Reads categoryType before launching, so the coroutine loads the type as it stood at call
        // time.
        val type = categoryType
        // The job belongs to viewModelScope, so it is cancelled when the view model is cleared,
        // not when the activity is recreated.
        viewModel.viewModelScope.launch {
            viewModel.loadFiles(type)
        }
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        categoryType = intent.getIntExtra("KEY_CATEGORY_TYPE", 0)
        // Types 3 and any unknown value fall to the else title; type 3 still has its own
        // empty-state icon in updateEmptyState.
        val title = when (categoryType) {
            0 -> 2131887286
            1 -> 2131887287
            2 -> 2131886717
            4 -> 2131886718
            5 -> 2131886719
            else -> 2131886716
        }
        binding.title.setText(title)
        // Only the first two types use the grid of COLUMN_COUNT columns with spacing decoration.
        if (categoryType == 0 || categoryType == 1) {
            binding.recyclerView.layoutManager =
                GridLayoutManager(this, COLUMN_COUNT)
            binding.recyclerView.addItemDecoration(GridSpacingItemDecoration())
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
        }

        binding.ivBack.setOnClick {
            finish()
        }

        viewModel.selectedIndex.observe(this) {
            // Any change of selection rebinds every visible row, not just the ones that changed.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        viewModel.loading.observe(this) { loading ->
            updateEmptyState(if (loading == true) 2 else 1)
        }
        // The loaded files fill the list (ActivityCallback kind 2).
        viewModel.loading.observe(this) { ActivityCallback(this, 2).invoke(it) }

        // A deletion or a media scan anywhere in the app reruns the same load for this category.
        LiveEventBus.get<Any>(DeleteFilesEvent::class.java.name).observe(this) {
            onAfterCreate()
        }

        LiveEventBus.get<Any>(MediaScanEvent::class.java.name).observe(this) {
            onAfterCreate()
        }

        // The pull gesture is turned off; swipeRefresh is used only as the list's container, whose
        // visibility updateEmptyState toggles.
        binding.swipeRefresh.setEnabled(false)
    }

    /**
     * 0 shows the empty layout with a category icon and hides the list; any other value does the
     * reverse. A type outside 0 to 5 keeps whatever icon ivEmpty already had.
     */
    fun updateEmptyState(loadingState: Int) {
        if (loadingState == 0) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.emptyText.setText(2131886560)
            binding.swipeRefresh.visibility = View.GONE
            when (categoryType) {
                0 -> {
                    binding.ivEmpty.setImageResource(2131232121)
                }

                1 -> {
                    binding.ivEmpty.setImageResource(2131232125)
                }

                2 -> {
                    binding.ivEmpty.setImageResource(2131232120)
                }

                3 -> {
                    binding.ivEmpty.setImageResource(2131232118)
                }

                4 -> {
                    binding.ivEmpty.setImageResource(2131232122)
                }

                5 -> {
                    binding.ivEmpty.setImageResource(2131232119)
                }
            }

        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.swipeRefresh.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val COLUMN_COUNT = 4

        /**
         * Builds two icon-and-label entries and passes them, along with the activity, the item and
         * kind 2, to AnalyticsHolder, which the popup uses as its selection handler.
         */
        fun showPopupMenu(
            activity: FileCategoryActivity,
            item: MediaItem,
            anchor: View
        ) {
            val menuItems = mutableListOf<ListItem>().apply {
                add(ListItem(2131232042, 2131887318))
                add(ListItem(2131232143, 2131887380))
            }

            val popup = SelectorPopup(
                activity,
                menuItems,
                AnalyticsHolder(menuItems, activity, item, 2)
            )
            activity.popupMenu = popup

            // getLocationOnScreen fills [x, y]. For example, with a 2400 px screen and an anchor
            // at y = 1500, 1500 > 1200 picks showAbove.
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)

            // lower half of the screen opens the popup the other way
            if (location[1] > ScreenUtils.getScreenMetrics().heightPixels / 2) {
                popup.showAbove(anchor)
            } else {
                // The upper half, including a y exactly at half the screen height, opens the popup
                // aligned to the anchor's end.
                popup.showAlignedEnd(anchor)
            }
        }
    }

}
