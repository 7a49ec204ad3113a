/*
 * Loads icon data, then fills the dialog's content text with the running-app count shown in a
 * highlight colour. It also refreshes the banner pager with the preview icons and swaps the
 * loading animation for the app animation. Any failure along the way dismisses the dialog instead.
 */
package app.settings

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.ads.NativeAd2
import app.billing.AppHelper
import app.billing.IconCache
import com.airbnb.lottie.LottieAnimationView
import com.zhpan.bannerview.BannerViewPager
import np.NPFog

suspend fun resultLoadCoroutine(
    context:Context,
    dialog:DeeplinkDialog,
    binding:NativeAd2,
    viewPager:BannerViewPager<Any>?){
    try {
        val result = IconCache.loadIcons(context)
        val totalIconsText = result.runningUserAppCount.toString()

        if (dialog.isDetached) return // avoid touching detached fragments

        // The count is formatted into a string resource looked up through `NPFog.d`.
        val rawText = dialog.getString(NPFog.d(2103061402), totalIconsText)
        val spannable = SpannableString(rawText)

        // Only the first occurrence of the count is coloured; for count "12" in "12 apps", the
        // span covers characters 0 to 2.
        val start = rawText.indexOf(totalIconsText)
        if (start != -1) {
            val end = start + totalIconsText.length
            val highlightColor = ContextCompat.getColor(context, 2131099786)
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.tvContent.text = spannable

        // The refresh is posted to the pager's message queue and is skipped when no pager is
        // given.
        viewPager?.post { viewPager.refreshData(result.previewIcons) }

        val lottieLoading = binding.lottieLoading as LottieAnimationView
        lottieLoading.visibility = View.GONE
        // The loading animation is hidden before its cache is cleared against the dialog's
        // context.
        AppHelper.clearAnimationCache(lottieLoading, dialog.context)

        val lottieApp = binding.lottieApp as LottieAnimationView
        lottieApp.visibility = View.VISIBLE
        AppHelper.cancelLottieAnimation(lottieApp)

    } catch (e: Throwable) {
        try {
            // The callback is cleared before dismissing, and `dismissAllowingStateLoss` avoids an
            // exception if the state is already saved.
            dialog.onDismissCallback = null
            dialog.dismissAllowingStateLoss()
        } catch (ex: Throwable) {
            // ignore secondary failure
        }
    }
}
