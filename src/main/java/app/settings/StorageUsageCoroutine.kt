/*
 * Fills the storage card of a garbage item. It reads total and free bytes of external storage with
 * StatFs and shows a coloured "used / total" label. On the IO dispatcher it turns MediaScanner's
 * category sizes into fractions of total for a four-segment side progress bar, then counts the
 * used percentage up from 0. Views are written on the caller's context, so it has to be called
 * from the main thread.
 */
package app.settings

import android.animation.ValueAnimator
import android.os.Environment
import android.os.StatFs
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.billing.AppHelper
import app.billing.ScreenUtils
import app.player.MediaScanner
import app.ui.binding.GarbageItemBinding
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storageUsage(binding: GarbageItemBinding, fragment: DeeplinkDialog){
    var total = 0L
    var avail = 0L
    try {
        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        total = stat.totalBytes
        avail = stat.availableBytes
    } catch (e: Throwable) {
        // When StatFs fails, a 64 GiB disk that is half free is assumed, so the card still shows
        // 32 GiB used.
        total = 64L * 1024 * 1024 * 1024
        avail = 64L * 1024 * 1024 * 1024 / 2
        e.printStackTrace()
    }
    val usedS = AppHelper.formatFileSizeCompact(total - avail)
    val totalS = AppHelper.formatFileSizeCompact(total)
    val spannable = String.format("%s /%s", usedS, totalS).run {
        SpannableString(this).apply {
            // Only the used part, characters 0 until usedS.length, gets the translucent white
            // colour; " /total" keeps the view's own colour.
            setSpan(
                ForegroundColorSpan(
                    binding.garbageStorageUsedContainer.context.getColor(
                        R.color.color_transparent_20_white
                    )
                ), 0, usedS.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    binding.garbageStorageTotal.text = spannable
    // Integer math truncates: 30 GiB used of 64 GiB gives 3000 / 64 = 46 percent.
    val percent = ((total - avail) * 100 / total).toInt()
    // load category sizes on IO thread
    val categoryPercent = ArrayList<Float>()
    withContext(Dispatchers.IO) {
        val categorySizes = MediaScanner.getCategorySizes()
        var imageSize = categorySizes[0].toFloat() / total
        // Each share is a fraction of total, raised to at least 0.01 so that tiny categories stay
        // visible. For example, 100 MiB of images on 64 GiB is about 0.0015 and is shown as 0.01,
        // and the rest segment absorbs the difference.
        if (imageSize < 0.01f) imageSize = 0.01f
        var videoSize = categorySizes[1].toFloat() / total
        if (videoSize < 0.01f) videoSize = 0.01f
        var audioSize = categorySizes[2].toFloat() / total
        if (audioSize < 0.01f) audioSize = 0.01f
        var availSize = avail / total.toFloat()
        if (availSize < 0.01f) availSize = 0.01f
        // remaining used space: total minus free space and the three categories
        val fsUsedSize = 1f - availSize - imageSize - videoSize - audioSize
        // The order added is rest, video, image, audio (getCategorySizes' index 2: archives), the
        // order of the titles below.
        categoryPercent.add(fsUsedSize)
        categoryPercent.add(videoSize)
        categoryPercent.add(imageSize)
        categoryPercent.add(audioSize)
    }
    binding.sideProgressContainer.setup(
        progressBarWidth = ScreenUtils.dpToPx(10),
        title = fragment.getString(R.string.file_main_storage_usage_bar_title),
        subTitle = fragment.getString(R.string.file_storage_space_usage_text),
        progressTitles = arrayListOf(
            fragment.getString(R.string.file_storage_category_other),
            fragment.getString(R.string.file_storage_category_video),
            fragment.getString(R.string.file_storage_category_image),
            fragment.getString(R.string.file_storage_category_archive),
        )
    )
    binding.sideProgressContainer.setProgress(
        duration = 500,
        progressPercent = categoryPercent,
        animate = true
    )
    // The percentage label counts from 0 up to percent over 500 ms, the same duration as the bar.
    ValueAnimator.ofInt(0, percent).apply {
        duration = 500L
        addUpdateListener {
            binding.garbageUsedProgress.text = "${it.animatedValue}%"
        }
    }.start()
}
