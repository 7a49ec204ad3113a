/*
 * Hosts a paged news screen with a chip row and forwards a news id from launch or later intents to
 * a detail screen. Categories come from CategoryViewModel, and icon and chip clicks go through
 * NewsTabCallback with different kinds. The pager position is saved across recreation.
 */
package app.history

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.analytics3.Analytics
import app.billing.DefaultBrowserHelper
import app.billing.LaunchHelper
import app.billing.Prefs
import app.billing.ScreenUtils
import app.ext.setOnClick
import app.news.CategoryViewModel
import app.ui.BaseActivity
import app.ui.binding.PagerListBinding
import app.download.list.ActionRunner
import app.file.category.FunctionWrapper
import ads.AdController
import ads.AdType
import kotlinx.coroutines.launch
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity
import com.peldevo.web.smart.browser.ui.news.NewsMidActivity
import com.peldevo.web.smart.browser.ui.recommend.SnappingLinearLayoutManager

abstract class NewsListActivity2 : BaseActivity<PagerListBinding>() {
    private val viewModel: CategoryViewModel by viewModels()
    @JvmField var pagerAdapter: NewsPagerAdapter? = null
    lateinit var newsAdapter: TextChipAdapter
    var initialPosition: Int = 0
    /**
     * Set on recreation so the launch intent is not opened a second time.
     */
    private var restoredFromState = false
    val fragments = arrayListOf<Fragment>()

    override fun inflateBinding(): PagerListBinding {
        return PagerListBinding.inflate(layoutInflater)
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        Analytics.logEvent2("Kib_News_view_more")
        DefaultBrowserHelper.incrementCount()
        // Holds the page last shown, or 0 on a fresh start, as written by onSaveInstanceState.
        initialPosition = savedInstanceState?.getInt("selected_position") ?: 0
        restoredFromState = savedInstanceState != null
        binding.icon.setOnClick(NewsTabCallback(this, 1))
        binding.list.layoutManager = SnappingLinearLayoutManager(this)
        newsAdapter = TextChipAdapter(NewsTabCallback(this, 2))
        binding.list.adapter = newsAdapter
    }

    override fun onAfterCreate() {
        viewModel.categories.observe(this, FunctionWrapper(NewsTabCallback(this, 0)))
        viewModel.init(this)
        // Handles the launch intent on first creation only. Later intents arrive through onNewIntent.
        if (!restoredFromState) openNewsFromIntent(intent)
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        // Super is not called here. The back press is left to ActionRunner kind 10, which is
        // passed to LaunchHelper together with the interstitial request.
        LaunchHelper.runWithProgress(
            fm,
            AdController.showInsert(this, "Ad_Newslist_Back", true, false, null, true),
            ActionRunner(this, 10)
        )
    }

    /** The back press itself, once the back ad is done (ActionRunner kind 10). */
    fun backPressedAfterAd() = super.onBackPressed()

    companion object {
        // Lets Java callers trigger the deferred back press on a given activity as a static call.
        @JvmStatic
        fun handleBackPressed(activity: NewsListActivity2) = activity.backPressedAfterAd()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openNewsFromIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        AdController.preloadInsert(AdType.DEFAULT)
        AdController.preloadNative()
        // The banner is preloaded only when the "DPLK" preference is on. The same flag picks the
        // detail screen in openNewsFromIntent.
        if (Prefs.getBoolean("DPLK", false)) {
            AdController.preloadBanner()
        }
    }

    /**
     * Returns early once the activity is finishing or destroyed. Otherwise it requests the same
     * back interstitial and calls super directly.
     */
    fun handleBackPressed() {
        if (isDestroyed || isFinishing) return
        AdController.showInsert(this, "Ad_Newslist_Back", true)
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selected_position", binding.pager.currentItem)
    }

    fun openNewsFromIntent(intent: Intent) {
        val newsId = intent.getLongExtra("NEWS_ID", -1L)
        val newsUrl = intent.getStringExtra("NEWS_URL")

        // A missing NEWS_ID reads as -1, and then nothing is opened.
        if (newsId == -1L) return
        val webEnabled = Prefs.getBoolean("DPLK", false)

        // When the flag is on, a live NewsMidActivity is finished before a new one is started.
        if (webEnabled && BaseApplication.isActivityAlive(NewsMidActivity::class.java)) {
            BaseApplication.finishActivity(NewsMidActivity::class.java)
        }

        val targetActivity =
            if (webEnabled) NewsMidActivity::class.java else NewsDetailActivity::class.java
        val nextIntent = Intent(this, targetActivity)
        // RouterHost(newsId) runs on ScreenUtils.scope, outside this activity's lifecycle.
        ScreenUtils.scope.launch {
            RouterHost(newsId)
        }
        // PUSH_TO falls back to false when absent, and NEWS_URL is copied only when present.
        nextIntent.putExtra("PUSH_TO", intent.getBooleanExtra("PUSH_TO", false))
        nextIntent.putExtra("NEWS_ID", newsId)

        if (newsUrl != null) nextIntent.putExtra("NEWS_URL", newsUrl)

        startActivity(nextIntent)
    }
}
