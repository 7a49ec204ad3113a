/*
 * Shows a storage overview fragment with a list and pull-to-refresh, filled through a stats
 * adapter and reloaded through its view model on pull, on being shown again and on resume.
 * computeStorageUsage stores device totals in the fragment and turns the scanner's category sizes
 * into shares of the disk. View model state and event bus events for scans, deletions, download
 * progress and added files are routed to FragmentObserver kinds. The two forever-observers are
 * removed in onDestroy and onDestroyView. pageEntryLogged keeps the page-entry event to once per
 * visible stretch.
 */
package app.file.category

import androidx.viewbinding.ViewBindings

import android.graphics.Bitmap
import android.os.Environment
import android.os.StatFs
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics3.Analytics
import app.analytics3.DeleteFilesEvent
import app.analytics3.DownloadProgressEvent
import app.analytics3.FileAddedEvent
import app.analytics3.MediaScanEvent
import app.billing.ScreenUtils
import app.player.MediaScanner
import app.ui.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ui.SnapshotFragment
import app.ui.binding.FileCategoryBinding
import app.ui.popup.SelectorPopup
import com.peldevo.web.smart.browser.ui.main.MainActivity
import np.NPFog

class StorageFragment : SnapshotFragment<FileCategoryBinding>() {
    val itemSpacing = ScreenUtils.dpToPx(8)

    companion object {

        // Returns four shares in the order system, download, media, archive, reading scanner sizes
        // as 0 media, 1 downloads, 2 archive. Each scanned share and the free share are floored at
        // 0.01, and system is the remainder. With 100 GB total, 40 free, 20 media, 5 downloads and
        // 0 archive, the shares are 0.4, 0.2, 0.05 and 0.01, so system = 1 − 0.4 − 0.2 − 0.05 −
        // 0.01 = 0.34.
        suspend fun computeStorageUsage(fragment: StorageFragment): ArrayList<Float> {
            val sdCard = Environment.getExternalStorageDirectory()

            // StatFs on the external storage path sets both byte fields; any throwable falls
            // through to fixed values.
            try {
                val stat = StatFs(sdCard.path)
                fragment.totalBytes = stat.totalBytes
                fragment.availableBytes = stat.availableBytes
            } catch (th: Throwable) {
                // Assume 64 GiB with half of it free when the stats can't be read
                fragment.totalBytes = 68719476736L

                fragment.availableBytes = 68719476736L / 2
            }

            val categoryStats = MediaScanner.getCategorySizes()

            // Shares of the total size, each at least 1%
            var mediaFraction = categoryStats[0].toFloat() / fragment.totalBytes
            if (mediaFraction < 0.01f) mediaFraction = 0.01f

            var downloadFraction = categoryStats[1].toFloat() / fragment.totalBytes
            if (downloadFraction < 0.01f) downloadFraction = 0.01f

            var archiveFraction = categoryStats[2].toFloat() / fragment.totalBytes
            if (archiveFraction < 0.01f) archiveFraction = 0.01f

            var freeFraction = fragment.availableBytes.toFloat() / fragment.totalBytes
            if (freeFraction < 0.01f) freeFraction = 0.01f

            val systemFraction =
                1.0f - freeFraction - mediaFraction - downloadFraction - archiveFraction

            val list = ArrayList<Float>()
            list.add(systemFraction)
            list.add(downloadFraction)
            list.add(mediaFraction)
            list.add(archiveFraction)

            return list
        }
    }

    /**
     * Builds the binding by hand from the inflated layout, and both the recycler and the
     * swipe-refresh views are required. id holds the view being looked up, so the exception names
     * whichever one was missing.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
    ): FileCategoryBinding {
        val view = layoutInflater.inflate(NPFog.d(2101684829), null, false)
        var id = 2131363795
        val recyclerView = ViewBindings.findChildViewById(view, 2131363795) as RecyclerView?
        if (recyclerView != null) {
            id = 2131363802
            val swipeRefresh = ViewBindings.findChildViewById(view, 2131363802) as SwipeRefreshLayout?
            if (swipeRefresh != null) {
                return FileCategoryBinding(view as LinearLayout, recyclerView, swipeRefresh)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    var needsRefresh = true
    var pendingState: SelectorPopup? = null
    val viewModelLazy = viewModels<LoadViewModel>()
    fun getViewModel(): LoadViewModel {
        return viewModelLazy.value
    }

    val stateObserver = FragmentObserver(this, 4)
    override fun onBindingReady() {
        // The first load passes false; pull-to-refresh and reactivation pass true.
        getViewModel().load(false)
    }

    var isRefreshing = false
    var pageEntryLogged = false
    override fun onViewInitialized(view: View) {
        if (!pageEntryLogged) {
            pageEntryLogged = true
            Analytics.logEvent2("Kib_File_pg_enter")
        }
        binding.swipeRefresh.setOnRefreshListener {


            getViewModel().load(true)
        }

        binding.swipeRefresh.setColorSchemeResources(2131099786)


        val layoutManager = LinearLayoutManager(view.context)

        binding.recyclerView.layoutManager = layoutManager


        StatsAdapter(this).also {

            binding.recyclerView.adapter = it
        }

        // observeForever is not tied to a lifecycle, so this observer stays registered until
        // onDestroy removes it.
        getViewModel().loading.observeForever(stateObserver)

        // Changes to selectedIndex reach a StorageCallback of kind 0 through FunctionWrapper,
        // bound to this fragment's lifecycle.
        getViewModel().selectedIndex.observe(this, FunctionWrapper(StorageCallback(this, 0)))

        val hostActivity = activity
        // Bus subscriptions need the host activity; when the fragment is detached, none are
        // registered. Scan and delete events follow the activity's lifecycle, added files follow
        // the fragment's, and download progress is observed forever until onDestroyView.
        if (hostActivity != null) {

            LiveEventBus.get<Any>(MediaScanEvent::class.java.name).observe(hostActivity, FragmentObserver(this, 0))

            LiveEventBus.get<Any>(DeleteFilesEvent::class.java.name).observe(hostActivity, FragmentObserver(this, 1))

            LiveEventBus.get<Any>(DownloadProgressEvent::class.java.name).observeForever(eventObserver)

            LiveEventBus.get<Any>(FileAddedEvent::class.java.name).observe(this, FragmentObserver(this, 2))
        }
    }

    var totalBytes: Long = 0L
    var availableBytes: Long = 0L


    override fun createSnapshot(): Bitmap? {
        return try {
            // A failed capture yields null instead of propagating.
            captureBitmap(binding.root)
        } catch (th: Throwable) {
            null
        }
    }

    val eventObserver = FragmentObserver(this, 3)
    /**
     * Reloads when the page becomes active, skipping the reload while hidden, while one is already
     * marked running, or while the host activity is paused. isRefreshing is cleared only on pause
     * or hide, so repeated calls in between start no new load. The cast requires the host to be a
     * BaseActivity.
     */
    override fun onSnapshotReleased() {
        if (isHidden) return
        if (isRefreshing) return
        val localActivity = activity
        if (localActivity != null && (localActivity as BaseActivity<*>).isPaused) return

        if (localActivity is MainActivity) {
            localActivity.setTabBarVisible(true)
        }

        isRefreshing = true

        needsRefresh = true

        binding.swipeRefresh.setRefreshing(true)

        getViewModel().load(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        getViewModel().loading.removeObserver(stateObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LiveEventBus.get<Any>(DownloadProgressEvent::class.java.name).removeObserver(eventObserver)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding resets both flags, so the next showing logs entry again and is allowed to reload.
        if (hidden) {
            isRefreshing = false
            pageEntryLogged = false
        } else {
            if (!pageEntryLogged) {
                pageEntryLogged = true
                Analytics.logEvent2("Kib_File_pg_enter")
            }
            onSnapshotReleased()
        }
    }

    override fun onPause() {
        super.onPause()
        isRefreshing = false
        pageEntryLogged = false
    }

    override fun onResume() {
        super.onResume()
        // A resumed but hidden fragment does not log entry, and onSnapshotReleased returns early
        // for it as well.
        if (!isHidden && !pageEntryLogged) {
            pageEntryLogged = true
            Analytics.logEvent2("Kib_File_pg_enter")
        }
        onSnapshotReleased()
    }
}
