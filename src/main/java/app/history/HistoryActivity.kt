/*
 * Shows a detail list in a RecyclerView fed by a ConcatAdapter built from lazily created adapters,
 * and fills it from two ContentViewModel streams. Data loading starts from the NEWS_ID extra of
 * the launch intent or of any later intent. A scroll listener drives the back-to-top button. Back
 * presses go through an interstitial ad until adDismissed is set, and an ad-return path opens a
 * list screen when none is running. Handles collected in disposables are released when the
 * activity is destroyed. splitByKeywords turns text into alternating text and image items for a
 * shared list.
 */
package app.history

import com.peldevo.web.smart.browser.BaseApplication

import android.view.View

import androidx.viewbinding.ViewBindings

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics3.Analytics
import app.analytics3.ReadyEvent
import common.AppScope
import app.billing.LaunchHelper
import app.core.AdUtils
import app.download.list.DownloadActions
import app.search.FunctionObserverWrapper
import app.search.ConfigSuppliers
import app.ui.BaseActivity
import app.ui.binding.ActivityTestLottieBinding
import app.ui.binding.HistoryActivityBinding
import app.ui.binding.TextFrameBinding
import ads.AdController
import app.ext.setOnClick
import com.airbnb.lottie.LottieAnimationView
import com.peldevo.web.smart.browser.ui.news.NewsListActivity
import com.peldevo.web.smart.browser.ui.news.TodayHistoryListActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import handles.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

abstract class HistoryActivity : BaseActivity<HistoryActivityBinding>()  {
    @JvmField
    var startTimeMillis: Long = 0
    /**
     * Reset to false on each create. While it is false, a back press goes through the interstitial
     * ad.
     */
    @JvmField
    var adDismissed: Boolean = false
    /**
     * Ten seconds converted to milliseconds, which is 10000.
     */
    val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(10)
    /**
     * Starts with capacity 0, so no storage is allocated until the first put.
     */
    val cache = androidx.collection.SparseArrayCompat<Long>(0)
    /**
     * Each entry is disposed in onDestroy; null entries are allowed and are skipped there.
     */
    val disposables: HashSet<Disposable?> = HashSet()
    /**
     * Lazy values are built on the first read of value and reused afterwards. onAfterCreate casts
     * this one to NewsListAdapter and the trailing one to NewsAdAdapter, so the casts throw if the
     * factories produce other types.
     */
    val leadingAdapter = lazy(IndicatorFactory(this, 1))
    val trailingAdapter = lazy(IndicatorFactory(this, 2))
    /**
     * Read three times in onAfterCreate. Because lazy returns the same instance, both adapters end
     * up in the one ConcatAdapter set on the list.
     */
    val concatAdapter = lazy(ConfigSuppliers(21))
    val sectionHeaderAdapter = lazy(IndicatorFactory(this, 3))
    val sectionFooterAdapter = lazy(IndicatorFactory(this, 4))
    val spacerAdapter = lazy(ConfigSuppliers(22))
    private val viewModel: ContentViewModel by viewModels()

    /**
     * Inflates with no parent, so the root's XML layout parameters are not applied. Required
     * children are then looked up one by one, and each lookup runs only if the previous one found
     * its view.
     */
    final override fun inflateBinding(): HistoryActivityBinding {
        val layout = this.layoutInflater.inflate(0x7f0d0040, null, false)
        // id of the first required child that is missing
        var missingId = 0x7f0a0316
        if (ViewBindings.findChildViewById<View>(layout, 0x7f0a0316) as ConstraintLayout? != null) {
            missingId = 0x7f0a03ec
            val businessSearchSortUtils = ViewBindings.findChildViewById<View>(layout, 0x7f0a03ec) as FloatingActionButton?
            if (businessSearchSortUtils != null) {
                missingId = 0x7f0a0445
                val adContainer = ViewBindings.findChildViewById<View>(layout, 0x7f0a0445)
                if (adContainer != null) {
                    val adLayout = adContainer as ConstraintLayout
                    // the included layout has its own required children, reported against it
                    var innerMissingId = 0x7f0a064c
                    var innerFound = false
                    if (ViewBindings.findChildViewById<View>(adContainer, 0x7f0a064c) as LottieAnimationView? != null) {
                        innerMissingId = 0x7f0a0934
                        innerFound = ViewBindings.findChildViewById<View>(adContainer, 0x7f0a0934) as TextView? != null
                    }
                    // If the first inner child is absent, innerFound stays false and
                    // innerMissingId still names that child.
                    if (!innerFound) {
                        throw NullPointerException("Missing required view with ID: " + adContainer.resources.getResourceName(innerMissingId))
                    }
                    val businessActivityTestLottieBinding = ActivityTestLottieBinding(adLayout, 5)
                    missingId = 0x7f0a0447
                    val textFrame = ViewBindings.findChildViewById<View>(layout, 0x7f0a0447)
                    if (textFrame != null) {
                        val businessTextFrameBinding = TextFrameBinding.bind(textFrame)
                        missingId = 0x7f0a052a
                        val actionBarBack = ViewBindings.findChildViewById<View>(layout, 0x7f0a052a) as AppCompatImageView?
                        if (actionBarBack != null) {
                            missingId = 0x7f0a0592
                            val frameInsert = ViewBindings.findChildViewById<View>(layout, 0x7f0a0592) as AppCompatImageView?
                            if (frameInsert != null) {
                                // The inflated root itself must be a ConstraintLayout, otherwise a
                                // ClassCastException is thrown instead of the missing-view error.
                                val root = layout as ConstraintLayout
                                missingId = 0x7f0a07d5
                                val testProgressText = ViewBindings.findChildViewById<View>(layout, 0x7f0a07d5) as RecyclerView?
                                if (testProgressText != null) {
                                    missingId = 0x7f0a09a0
                                    val titleText = ViewBindings.findChildViewById<View>(layout, 0x7f0a09a0) as AppCompatTextView?
                                    if (titleText != null) {
                                        val bannerAd = HistoryActivityBinding(root, businessSearchSortUtils, businessActivityTestLottieBinding, businessTextFrameBinding, actionBarBack, frameInsert, testProgressText, titleText)
                                        return bannerAd
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. missingId then holds the id of the last lookup tried,
        // which is the one that returned null.
        throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
    }

    /**
     * The leading adapter is added before the trailing one, so its rows come first. The list is
     * then hooked up, and both view-model streams are observed with this activity as lifecycle
     * owner, so updates stop once it is destroyed.
     */
    final override fun onAfterCreate() {
        (this.concatAdapter.value as ConcatAdapter).addAdapter(this.leadingAdapter.value as NewsListAdapter)
        (this.concatAdapter.value as ConcatAdapter).addAdapter(this.trailingAdapter.value as NewsAdAdapter)
        this.binding.recyclerView.adapter = this.concatAdapter.value as ConcatAdapter
        this.viewModel.primaryData.observe(this, FunctionObserverWrapper(5, AnalyticsTracker(this, 1)))
        this.viewModel.itemsData.observe(this, FunctionObserverWrapper(5, AnalyticsTracker(this, 2)))
        handleIntent(intent)
    }

    final override fun onCreateCustom(bundle: Bundle?) {
        Analytics.logEvent2("History_view_detial")
        // Both values are reset on every create, so a recreated activity starts a new timing and
        // routes back presses through the ad again.
        this.startTimeMillis = SystemClock.elapsedRealtime()
        this.adDismissed = false
        this.binding.ivBack.setOnClick(AnalyticsTracker(this, 3))
        this.binding.ivReport.setOnClick(AnalyticsTracker(this, 4))
        // Colour 0 is fully transparent, so the title text is invisible while its view still takes
        // up layout space.
        this.binding.textFrame.title.setTextColor(0)
        this.binding.recyclerView.addOnScrollListener(FabScrollListener2(this))
        this.binding.fabUp.setOnClick(AnalyticsTracker(this, 0))
        AdUtils.getNamedLock(ReadyEvent::class.java.name).observe(this, ReadyObserver(1))
    }

    /**
     * The base call runs first, then the new intent is loaded. getIntent is not replaced here, so
     * only handleIntent sees the new extras.
     */
    final override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        handleIntent(newIntent)
    }

    /**
     * Does nothing for a null intent or when NEWS_ID is absent, since -1 is the default. Otherwise
     * the id and the view model go to newsDetailPrefetch in a coroutine launched on AppScope, and
     * the caller returns without waiting for it.
     */
    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val newsId = intent.getLongExtra("NEWS_ID", -1L)
        if (newsId != -1L) {
            val value = this.viewModel
            AppScope.launch {
                newsDetailPrefetch(newsId, value)
            }
        }
    }

    /**
     * Runs the default back handling first. It then starts NewsListActivity only when neither
     * TodayHistoryListActivity nor NewsListActivity is running, so leaving this screen lands on a
     * list.
     */
    fun onBackFromAd() {
        super.onBackPressed()
        val clazz = TodayHistoryListActivity::class.java
        if (!BaseApplication.isActivityRunning(clazz)) {
            val clazz2 = NewsListActivity::class.java
            if (!BaseApplication.isActivityRunning(clazz2)) {
                val intent = Intent(this, clazz2)
                this.startActivity(intent)
            }
        }
    }

    /**
     * While adDismissed is false, LaunchHelper.runWithProgress shows the back interstitial with
     * loading enabled and hands DownloadActions kind 5 the IndicatorFactory kind 0 action. Once
     * adDismissed is true, that action is invoked at once.
     */
    final override fun onBackPressed() {
        val onBackFromAd: Boolean = this.adDismissed;
        val finish = IndicatorFactory(this, 0)
        if (!onBackFromAd) {
            LaunchHelper.runWithProgress(this.getSupportFragmentManager(), AdController.showInsert(this, "Ad_News_Back_Insert", true, showLoading = true), DownloadActions(5, this, finish));
        } else {
            finish.invoke();
        }
    }

    /**
     * Disposes the handles before the base teardown runs.
     */
    final override fun onDestroy() {
        for (disposable in this.disposables) {
            disposable?.dispose()
        }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /**
         * Splits the text at the first keyword it contains and puts the keyword's image between
         * the two parts, then goes on with the rest of the text and the remaining keywords.
         */
        @JvmStatic
        fun splitByKeywords(
            keywordUrlMap: LinkedHashMap<String, String>, linkedHashMap2: ArrayList<HistoryItemBase>, textItem: TextItem) {
            val textString = textItem.text
            // Text that is empty or only whitespace adds nothing and ends the recursion.
            if (TextUtils.isEmpty(textString.trim().toString())) {
                return
            }
            if (keywordUrlMap.isEmpty()) {
                // With no keywords left, the same TextItem object is added as it is, not a copy.
                linkedHashMap2.add(textItem)
                return
            }
            for (entry in keywordUrlMap.entries) {
                if (textString.contains(entry.key, false)) {
                    // Takes the first key in map order that splits the text, and limit 2 cuts only
                    // at its first occurrence. The text before that key is added unchanged and is
                    // not searched for other keywords.
                    for (entry2 in keywordUrlMap.entries) {
                        val list = textString.split(entry2.key, limit = 2)
                        if (list.size > 1) {
                            val textBefore = list.get(0)
                            if (!TextUtils.isEmpty(textBefore.trim().toString())) {
                                linkedHashMap2.add(TextItem(textBefore))
                            }
                            linkedHashMap2.add(ImageItem(entry2.value))
                            // Removing the key changes the caller's map, so across all calls that
                            // share the map, each keyword yields at most one image.
                            keywordUrlMap.remove(entry2.key)
                            // Example: for text "a cat and a dog" and map {dog: u1, cat: u2}, dog
                            // comes first in order, giving TextItem("a cat and a ") and
                            // ImageItem(u1). The recursive call gets "", which is blank, so cat
                            // stays in the map.
                            splitByKeywords(keywordUrlMap, linkedHashMap2, TextItem(list.get(1)))
                            return
                        }
                    }
                    return
                }
            }
            // No keyword occurs in the text, so the whole item is added.
            linkedHashMap2.add(textItem)
        }
    }
}
