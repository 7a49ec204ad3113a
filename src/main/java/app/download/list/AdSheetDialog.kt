/*
 * A bottom sheet shown for a finished download, with a title, a play-or-open button and an
 * optional native ad area. The caller sets title (and url) before the sheet is shown: initViews
 * uses title to pick the button label and registers an ObserverHandler of type 0 for
 * NativeAdEvent. updateAd decides whether the ad area is visible and swaps the content background
 * to match, and it runs on every onResume. The observer is registered with observeForever, so it
 * is not tied to any lifecycle; onDismiss is where it is removed, the ad is destroyed and
 * DialogFlags.downloadSheetShowing is cleared.
 */
package app.download.list

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import ads.AdController
import app.ads.holder.NativeAdHolder
import app.billing.AppHelper
import app.billing.Prefs
import com.jeremyliao.liveeventbus.LiveEventBus
import app.callbacks.AdCallback
import app.download.actions.PlayClickListener
import app.analytics3.NativeAdEvent
import app.media.MediaItem
import app.files.FileTypeUtils
import app.state.DialogFlags
import app.ui.BottomSheetBindingFragment
import app.ui.binding.DownloadDialogBinding
import app.ext.setOnClick
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class AdSheetDialog: BottomSheetBindingFragment<DownloadDialogBinding>() {

    var url: String? = null
    var title: String? = null
    var adView: NativeAdHolder? = null

    override fun onBindingReady() {

    }

    /**
     * Reacts only to NativeAdEvent for "Ad_Download_Native" while the app is the default browser,
     * and then launches DelayedUpdateTask in this dialog's lifecycleScope. It is kept as a field
     * because onDismiss must pass the same instance to removeObserver.
     */
    val observer = ObserverHandler(this, 0)

    override fun initViews() {
        binding.progressRing.visibility = View.GONE
        binding.lottieCheck.visibility = View.VISIBLE
        AppHelper.cancelLottieAnimation(binding.lottieCheck)

        binding.tvTitle.text = title

        // The label depends on the file type worked out from the title: media types get one
        // string, any other type gets the other. A null title leaves the label from the layout.
        title?.let {
            val fileType = FileTypeUtils.getFileType(it)
            if (fileType in MediaItem.mediaTypes) {
                binding.btnPlay.setText(R.string.share_to_clean_master)
            } else {
                binding.btnPlay.setText(R.string.etc_download_mode_home)
            }
        }

        binding.btnPlay.setOnClick(PlayClickListener(this, 1))

        LiveEventBus.get<Any?>(NativeAdEvent::class.java.name).observeForever(observer)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DownloadDialogBinding {
        return DownloadDialogBinding.inflate(inflater, container, false)
    }

    /**
     * The checks run in a fixed order: user level, then ad SDK initialised, then adEnabledFlag,
     * and only after that a new load. Every non-VIP path ends the same way: the ad area is visible
     * exactly when adView is non-null, with a black content background, otherwise the rounded gray
     * one. fromResume is passed through to loadNativeAd.
     */
    fun updateAd(fromResume: Boolean) {

        // A VIP user (USER_LEVEL above 0) sees no ad
        if (Prefs.getInt("USER_LEVEL", 0) > 0) {
            // update ui
            binding.rlAd.visibility = View.GONE
            binding.layoutContent.setBackgroundResource(R.drawable.rect_bg_theme_gray_corner_up_8dp)
            return
        }

        if (!BaseApplication.adsInitialized) {

            val show = (adView != null)
            binding.rlAd.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                // With no attached context, the background is left as it was.
                context?.let {
                    binding.layoutContent.setBackgroundColor(ContextCompat.getColor(it, R.color.browser_common_black))
                }
            } else {
                binding.layoutContent.setBackgroundResource(R.drawable.rect_bg_theme_gray_corner_up_8dp)
            }
            return
        }

        if (AdController.adEnabledFlag) {

            val show = (adView != null)
            binding.rlAd.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                context?.let {
                    binding.layoutContent.setBackgroundColor(ContextCompat.getColor(it, R.color.browser_common_black))
                }
            } else {
                binding.layoutContent.setBackgroundResource(R.drawable.rect_bg_theme_gray_corner_up_8dp)
            }
            return
        }

        val data = AdController.loadNativeAd(
            activity,
            binding.rlAd,
            "Ad_Download_Native",
            R.layout.ad_container_layout,
            fromResume,
            AdCallback(this, 3)
        )
        // A null result keeps the previous adView. For example, if an ad was loaded earlier and
        // this reload returns null, show stays true and the old ad remains visible.
        if (data != null) {
            adView = data
        }

        val show = (adView != null)
        binding.rlAd.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            context?.let {
                binding.layoutContent.setBackgroundColor(ContextCompat.getColor(it, R.color.browser_common_black))
            }
        } else {
            binding.layoutContent.setBackgroundResource(R.drawable.rect_bg_theme_gray_corner_up_8dp)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Destroying and clearing adView here means a later updateAd starts with no ad to show
        // until a new one loads.
        adView?.destroy()
        adView = null
        DialogFlags.downloadSheetShowing = false
        LiveEventBus.get<Any?>(NativeAdEvent::class.java.name).removeObserver(observer)
    }


    override fun onResume() {
        super.onResume()
        updateAd(false)
    }

    override fun onStart() {
        super.onStart()
        // The sheet's container is made transparent so the layout's own background shows through
        // (black or rounded gray, as chosen by updateAd). The sheet is also forced fully expanded.
        // This needs the view to be attached to a parent when onStart runs.
        val parentView = view?.parent as? View
        parentView?.setBackgroundResource(R.color.transparent)
        BottomSheetBehavior.from(parentView!!).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
