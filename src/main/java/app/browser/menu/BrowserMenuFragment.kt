/*
 * Builds and drives the browser's bottom-sheet menu. createBinding inflates the layout and binds
 * fourteen child views, failing at once if any is absent. initViews then picks an image for one
 * view from the bookmark cache, attaches a MenuClickListener with its own index to each of ten
 * views, and sets the switch from the tab manager's private mode. Alongside that, it looks up the
 * stored bookmark record for the current page in the background and publishes it to bookmarkRepo
 * on the main thread. Until that lookup completes, the field keeps its earlier value.
 */
package app.browser.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import app.adapters.WebHistoryItem
import app.billing.ScreenUtils
import app.tabs2.TabManager
import app.ui.BottomSheetBindingFragment
import app.ui.binding.BrowserMenuBinding
import bookmarks.BookmarkCache
import app.sync.SyncManager
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.SettingsStore
import app.view.ViewUtils

class BrowserMenuFragment : BottomSheetBindingFragment<BrowserMenuBinding>() {

    /**
     * Bookmark record found for the page that was open when the menu was set up; it is written
     * only by the background lookup in initViews, so reading it straight after initViews can still
     * see the previous value.
     */
    var bookmarkRepo: WebHistoryItem? = null
    var settingsStore: SettingsStore? = null
    var callback: ((Int) -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BrowserMenuBinding {
        // Each lookup below uses the elvis operator, so a missing id throws here with the resource
        // name instead of a null surfacing later when the view is touched.
        val rootView = inflater.inflate(2131558864, container, false)
        return BrowserMenuBinding(
            rootView as LinearLayout,
            rootView.findViewById<TextView>(2131362439) ?: throw missingView(rootView, 2131362439),
            rootView.findViewById<AppCompatImageView>(2131363110) ?: throw missingView(rootView, 2131363110),
            rootView.findViewById<LinearLayout>(2131363281) ?: throw missingView(rootView, 2131363281),
            rootView.findViewById<LinearLayout>(2131363287) ?: throw missingView(rootView, 2131363287),
            rootView.findViewById<LinearLayout>(2131363302) ?: throw missingView(rootView, 2131363302),
            rootView.findViewById<LinearLayout>(2131363304) ?: throw missingView(rootView, 2131363304),
            rootView.findViewById<LinearLayout>(2131363307) ?: throw missingView(rootView, 2131363307),
            rootView.findViewById<LinearLayout>(2131363311) ?: throw missingView(rootView, 2131363311),
            rootView.findViewById<LinearLayout>(2131363342) ?: throw missingView(rootView, 2131363342),
            rootView.findViewById<LinearLayout>(2131363350) ?: throw missingView(rootView, 2131363350),
            rootView.findViewById<LinearLayout>(2131363360) ?: throw missingView(rootView, 2131363360),
            rootView.findViewById<SwitchCompat>(2131363894) ?: throw missingView(rootView, 2131363894),
            rootView.findViewById<TextView>(2131364059) ?: throw missingView(rootView, 2131364059),
            rootView.findViewById<View>(2131364331) ?: throw missingView(rootView, 2131364331),
        )
    }

    override fun onBindingReady() {}

    /** Shows the menu sheet (showSafely). */
    fun show(manager: FragmentManager) = showSafely(manager)

    override fun initViews() {
        val page = TabManager.browserPage
        // An absent page or web view yields an empty URL, which the icon logic below treats like a
        // page that is not bookmarked.
        val url = page?.webView?.url ?: ""
        // The database query runs in ScreenUtils.scope and only the assignment is switched to the
        // main dispatcher, so bookmarkRepo is written on the main thread.
        ScreenUtils.scope.launch {
            val item = BrowserDB.getInstance().bookmarkDao().findByUrl(SyncManager.enterRespId, url)
            withContext(Dispatchers.Main) {
                bookmarkRepo = item
            }
        }
        // The image is chosen synchronously from BookmarkCache rather than from the database
        // result, so it is set before the sheet shows even while bookmarkRepo is still pending.
        if (url.isNotEmpty()) {
            if (BookmarkCache.isBookmarked(url)) {
                binding.c.setImageResource(2131232036)
            } else {
                binding.c.setImageResource(2131232035)
            }
        } else {
            binding.c.setImageResource(2131232035)
        }
        // Each view gets its own MenuClickListener, and the integer from 0 to 9 is the only thing
        // that differs between them.
        ViewUtils.setOnClick(binding.e, MenuClickListener(this, 0))
        ViewUtils.setOnClick(binding.i, MenuClickListener(this, 1))
        ViewUtils.setOnClick(binding.k, MenuClickListener(this, 2))
        ViewUtils.setOnClick(binding.d, MenuClickListener(this, 3))
        ViewUtils.setOnClick(binding.j, MenuClickListener(this, 4))
        ViewUtils.setOnClick(binding.f, MenuClickListener(this, 5))
        ViewUtils.setOnClick(binding.h, MenuClickListener(this, 6))
        ViewUtils.setOnClick(binding.g, MenuClickListener(this, 7))
        ViewUtils.setOnClick(binding.l, MenuClickListener(this, 8))
        ViewUtils.setOnClick(binding.b, MenuClickListener(this, 9))
        // The switch only mirrors TabManager.privateMode at setup time; no listener is attached to
        // it here.
        binding.m.setChecked(TabManager.privateMode)
    }

    companion object {
        private fun missingView(rootView: View, id: Int): NullPointerException {
            // getResourceName turns the numeric id into its package:type/entry form, so the
            // exception message names the view.
            val resName = rootView.resources.getResourceName(id)
            return NullPointerException("Missing required view with ID: $resName")
        }
    }
}
