/*
 * Fragment that shows news in a pager, with a chip row of category tabs above it. During view
 * setup, the chip adapter's callback moves the pager through TabUpdateAction kind 0, and the view
 * model's category list feeds TabUpdateAction kind 1, which builds the pager; init then starts the
 * load. The selected page survives recreation through the saved state. A page-enter analytics
 * event is logged once per visible period and re-armed on pause or hide.
 */
package app.history

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.analytics3.Analytics
import app.billing.DefaultBrowserHelper
import app.news.CategoryViewModel
import app.ui.SnapshotFragment
import app.ui.binding.PagerListBinding
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.recommend.SnappingLinearLayoutManager

class NewsTabFragment : SnapshotFragment<PagerListBinding>() {

    val viewModel: CategoryViewModel by viewModels()
    /**
     * Allows one page-enter event between each hide or pause and the next time the fragment is
     * shown.
     */
    var hasLoggedVisit = false
    var selectedPosition = 0
    @JvmField
    var pagerAdapter: NewsPagerAdapter? = null
    @JvmField
    var tabAdapter: TextChipAdapter? = null
    val categories = arrayListOf<DeviceInfo>()

    override fun inflateBinding(inflater: LayoutInflater): PagerListBinding {
        return PagerListBinding.inflate(inflater)
    }

    override fun onViewInitialized(view: View) {
        DefaultBrowserHelper.incrementCount()
        binding.icon.visibility = View.GONE
        binding.title.visibility = View.GONE
        binding.list.layoutManager = SnappingLinearLayoutManager(binding.list.context)

        this.tabAdapter = TextChipAdapter(
            TabUpdateAction(owner = this, kind = 0)
        )
        binding.list.adapter = this.tabAdapter

        this.viewModel.categories.observe(this, Observer(TabUpdateAction(owner = this, kind = 1)))
        this.viewModel.init(context)
    }

    override fun createSnapshot(): Bitmap? {
        return try {
            // Any failure while capturing the view returns null instead of propagating.
            captureBitmap(binding.root)
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Shows MainActivity's tab bar unless this fragment is hidden or the bar is already visible;
     * the cast assumes the host is MainActivity.
     */
    override fun onSnapshotReleased() {
        if (isHidden) return
        if (activity != null && (activity as MainActivity).isTabBarVisible) return
        if (activity != null) {
            (activity as MainActivity).setTabBarVisible(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, the first page is selected.
        selectedPosition = savedInstanceState?.getInt("selected_position") ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The page shown now, as NewsListActivity2 saves it; the view is kept while hidden.
        outState.putInt("selected_position", if (bindingCreated) binding.pager.currentItem else selectedPosition)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            hasLoggedVisit = false
        } else {
            if (!hasLoggedVisit) {
                hasLoggedVisit = true
                Analytics.logEvent2("Kib_News_pg_enter")
            }
            onSnapshotReleased()
        }
    }

    override fun onPause() {
        super.onPause()
        hasLoggedVisit = false
    }

    override fun onResume() {
        super.onResume()
        // A resume while hidden logs nothing; the event is logged later from onHiddenChanged when
        // the fragment is shown.
        if (!isHidden && !hasLoggedVisit) {
            hasLoggedVisit = true
            Analytics.logEvent2("Kib_News_pg_enter")
        }
        onSnapshotReleased()
    }

}
