/*
 * Bottom sheet for a download: it spins a progress ring, shows the name held in title, and lets a
 * native ad fill the lower area. initViews sets up the views and listeners, and onResume calls
 * loadAd on every resume. onDismiss stops the animation, releases the ad and clears the shared
 * isDialogOpen flag.
 */
package app.ui.dialog

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ads.AdController
import app.ads3.AdLoadTask2
import app.analytics3.Analytics
import app.analytics3.DeleteFileArg
import app.billing.Prefs
import app.core.AdUtils
import app.download.list.ObserverHandler
import app.ui.BottomSheetBindingFragment
import app.ui.binding.DownloadDialogBinding
import app.ui.common.ClickHandler
import app.view.click
import com.peldevo.web.smart.browser.BaseApplication

class DownloadDialog : BottomSheetBindingFragment<DownloadDialogBinding>() {
    /**
     * The native ad currently held; loadAd treats a non-null value as a loaded ad, and onDismiss
     * releases it.
     */
    var nativeAd: AdLoadTask2? = null
    var title: String? = null
    /**
     * Kept so onDismiss can cancel the rotation, which otherwise repeats forever.
     */
    private var ringAnimator: ObjectAnimator? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DownloadDialogBinding {
        return DownloadDialogBinding.inflate(inflater, container)
    }

    override fun onBindingReady() {
    }

    override fun initViews() {
        Analytics.logEvent2("Kib_Browser_add_download_page")
        binding.progressRing.visibility = View.VISIBLE
        binding.lottieCheck.visibility = View.GONE

        // One full turn every 2000 ms, repeated without end until onDismiss cancels it.
        val rotationAnimation =
            ObjectAnimator.ofFloat(binding.progressRing, "rotation", 0f, 360f)
        rotationAnimation.duration = 2000
        rotationAnimation.repeatCount = ObjectAnimator.INFINITE
        rotationAnimation.start()
        ringAnimator = rotationAnimation

        binding.tvTitle.setText(2131887125)

        binding.btnPlay.setText(2131887398)

        // title must be set before the views are built; null leaves the name empty.
        binding.tvName.text = title

        binding.btnPlay.click(ClickHandler(this, 18))

        // Observed with this fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        AdUtils.getNamedLock(DeleteFileArg::class.java.name).observe(this, ObserverHandler(this, 6))
    }

    /**
     * Decides what fills the ad area. The branches are tried in order, and only the last one
     * requests a new ad; the others only show or hide an ad already held. forceRequest matters
     * only in that last branch.
     */
    fun loadAd(forceRequest: Boolean) {
        // A VIP user (USER_LEVEL above 0) sees no ad
        if (Prefs.getInt("USER_LEVEL", 0) > 0) {
            binding.rlAd.visibility = View.GONE
            binding.layoutContent.setBackgroundResource(2131231476)
        } else if (!BaseApplication.adsInitialized) {
            var isAdLoaded = false
            if (nativeAd != null) {
                isAdLoaded = true
            }
            binding.rlAd.visibility = if (isAdLoaded) View.VISIBLE else View.GONE

            if (isAdLoaded) {
                context?.let {
                    binding.layoutContent.setBackgroundColor(ContextCompat.getColor(it, 2131099777))
                }
            } else {
                binding.layoutContent.setBackgroundResource(2131231476)
            }
        } else if (AdController.adEnabledFlag) {
            var isAdLoaded = false
            if (nativeAd != null) {
                isAdLoaded = true
            }
            binding.rlAd.visibility = if (isAdLoaded) View.VISIBLE else View.GONE

            if (isAdLoaded) {
                context?.let {
                    binding.layoutContent.setBackgroundColor(ContextCompat.getColor(it, 2131099777))
                }
            } else {
                binding.layoutContent.setBackgroundResource(2131231476)
            }
        } else {
            // Requests a native ad into rlAd, passing forceRequest through; the trailing lambda,
            // when called, hides the area, drops the held ad and switches to the drawable
            // background.
            val loadedAd = AdController.loadNativeAd(
                activity,
                binding.rlAd,
                "Kib_Ad_Task_Native", 2131559100,
                forceRequest,
            ) {
                binding.rlAd.visibility = View.GONE
                nativeAd = null
                binding.layoutContent.setBackgroundResource(2131231476)
            }
            // A null result keeps any ad already held rather than clearing it, so an ad that is
            // already showing survives a refresh that returns nothing.
            if (loadedAd != null) {
                nativeAd = loadedAd
            }

            // Example: with an ad held, rlAd is visible on a plain color background; with none,
            // rlAd is hidden and the drawable background is used.
            var isAdLoaded = false
            if (nativeAd != null) {
                isAdLoaded = true
            }
            binding.rlAd.visibility = if (isAdLoaded) View.VISIBLE else View.GONE

            if (isAdLoaded) {
                context?.let {
                    binding.layoutContent.setBackgroundColor(ContextCompat.getColor(it, 2131099777))
                }
            } else {
                binding.layoutContent.setBackgroundResource(2131231476)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        ringAnimator?.cancel()
        ringAnimator = null
        // Releasing and clearing the ad here leaves a later loadAd on this instance with no held
        // ad to show.
        nativeAd?.release()
        nativeAd = null
        // Reset on every dismissal, whatever closed the sheet.
        isDialogOpen = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume without forcing a request, so returning to the sheet refreshes the
        // ad area.
        loadAd(false)
    }

    companion object {
        /**
         * Shared by all instances and exposed to Java as a static field; this class only ever sets
         * it to false.
         */
        @JvmField
        var isDialogOpen = false
    }
}
