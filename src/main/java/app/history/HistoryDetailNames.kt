package app.history

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.collection.SparseArrayCompat
import app.ads3.AdMeasurementSession
import app.ui.binding.ActivityTestLottieBinding
import app.ui.binding.DualFrameBinding
import app.ui.binding.FrameRelativeBinding
import app.ui.binding.RelativeItemBinding

/* The detail list's ad times by row (SparseArrayCompat): index of a row, the times by index, and put. */
internal fun <E> SparseArrayCompat<E>.c(key: Int): Int = indexOfKey(key)

internal fun <E> SparseArrayCompat<E>.d(key: Int, value: E) = put(key, value)

internal val <E> SparseArrayCompat<E>.u: List<E>
    get() = object : AbstractList<E>() {
        override val size: Int get() = this@u.size()
        override fun get(index: Int): E = this@u.valueAt(index)
    }

/** A shown ad's session is let go of with its screen. */
fun AdMeasurementSession.dispose() = release()

/** The ad box of the detail screen (the included ad layout's root). */
val ActivityTestLottieBinding.adView: View get() = root

/** The native ad container of a detail row. */
val FrameRelativeBinding.rlAd: RelativeLayout get() = details
val RelativeItemBinding.rlAd: RelativeLayout get() = content

/** The coloured bar of the detail list's indicator row. */
val DualFrameBinding.flBg: FrameLayout get() = content

/** Sets the loading flag (on the main thread) unless [value] is null, and answers the flag. */
suspend fun BrowserStateViewModel.updateLoading(value: Boolean?): Any? =
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
        ConditionalUpdateCoroutine(value, this@updateLoading, null).invokeSuspend(Unit)
    }

/** Whether more pages of the list remain (the list's paging flag). */
val BrowserStateViewModel.resultData: androidx.lifecycle.MutableLiveData<Any?>
    @Suppress("UNCHECKED_CAST")
    get() = acceptApprovalData as androidx.lifecycle.MutableLiveData<Any?>

/** The title line of a text frame. */
val app.ui.binding.TextFrameBinding.title: androidx.appcompat.widget.AppCompatTextView get() = label

/** Runs [onDismiss] once the interstitial's progress is gone, whatever the action answers. */
internal fun app.billing.LaunchHelper.Companion.runWithProgress(
    fragmentManager: androidx.fragment.app.FragmentManager,
    isLoading: Boolean,
    onDismiss: () -> Any?,
) = runWithProgress(fragmentManager, isLoading) { onDismiss() }

/** Whether the main screen's bottom tab bar shows. */
val com.peldevo.web.smart.browser.ui.main.MainActivity.isTabBarVisible: Boolean
    get() = (binding() as layout.MainActivityBinding).bottomBar.llRoot.visibility == android.view.View.VISIBLE

/** The reader's list adapter is told of its activity (null when the screen goes). */
fun app.news.list.NewsAdapter.setActivity(activity: android.app.Activity?) {
    this.activity = activity
}

/** A native ad of the list is let go of with its screen. */
fun app.ads3.AdLoadTask2.destroy() = release()
