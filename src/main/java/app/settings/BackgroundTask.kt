/*
 * Runs one of several deferred jobs chosen by `id`, with its five untyped fields recast to
 * different types in each branch. Ids 0 to 4 size a bound image view from an anchor view's height
 * and an aspect ratio, then load a picture into it with Glide. Id 5 either opens a confirmation
 * popup for an ad response or starts the download directly. Any other id runs a `Callable` for a
 * task holder, first setting up the holder's engine instance once. It then completes a
 * `TaskCompletionSource` unless cancellation has been requested. Callers must pass arguments whose
 * runtime types match what the chosen branch casts them to.
 */
package app.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.adapters.News
import app.billing.MlTaskRunner
import app.billing.TaskHolder
import app.download.list.GlideImageListener
import app.ml.MlTaskException
import app.news.list.ImageLoadListener
import app.news.list.NewsAdapter
import app.news.list.NewsAdapter2
import app.news.list.NewsListAdapter
import app.news.model.ImageNewsItem
import app.ui.binding.ContentItemBinding
import app.ui.binding.DividerItemBinding
import app.ui.binding.DownloadHelpItemBinding
import app.ui.binding.NewsItemBinding
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.tradplus.ads.base.network.response.CPAdResponse
import com.tradplus.crosspro.manager.CPAdManager
import com.tradplus.crosspro.ui.ApkConfirmCNPopupWindow
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

class BackgroundTask : Runnable {
    /**
     * Selects the branch in `run`; it fixes how every other field is read.
     */
    val id: Int
    val cacheDirs: Any?
    val tag: Any?
    val cache: Any?
    val callable: Any?
    val context: Any?

    constructor(cacheDirs: CPAdManager?, tag: CPAdResponse?, cache: String?, callable: String?, context: String?) {
        // This constructor always selects the ad branch: `tag` is the response, `cacheDirs` the
        // manager, and the three strings serve as popup argument, channel and gaid.
        this.id = 5
        this.cacheDirs = cacheDirs
        this.tag = tag
        this.cache = cache
        this.callable = callable
        this.context = context
    }

    /**
     * Parameter order differs from the field order; a mismatched id and argument set makes the
     * casts in `run` throw `ClassCastException`.
     */
    constructor(tag: Any?, cache: Any?, callable: Any?, context: Any?, cacheDirs: Any?, id: Int) {
        this.id = id
        this.tag = tag
        this.cache = cache
        this.callable = callable
        this.context = context
        this.cacheDirs = cacheDirs
    }

    override fun run() {
        when (id) {
            0 -> {
                val c = cache as DownloadHelpItemBinding

                // Size the image to the anchor's height at the given aspect ratio
                val view = c.ivImageWh as AppCompatImageView
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams

                val tv: View = tag as AppCompatImageView
                val height = tv.height.toFloat()
                // Width is the ratio in `callable` times the anchor height, truncated by `toInt`;
                // for example 1.5 × 200 px gives 300 px wide and 200 px high.
                lp.width = ((callable as Float) * height).toInt()
                lp.height = tv.height
                val context2 = context as Context
                // The same drawable resource serves as placeholder and error image, and the
                // listener receives the binding with variant 1.
                Glide.with(context2).load((cacheDirs as News).getUrl())
                        .placeholder(2131232174)
                        .error(2131232174)
                        .listener(GlideImageListener(c, 1))
                        .into(view)
                // Assigning the params back is what applies the new width and height, since
                // `setLayoutParams` requests a layout pass.
                view.layoutParams = lp
                return
            }
            // Same sizing as id 0 for a news item binding, with the `Context` taken from the list
            // adapter and listener variant 0.
            1 -> {
                val c = cache as NewsItemBinding
                val loadingImage = c.ivImageWh
                val lp2 = loadingImage.layoutParams as ViewGroup.MarginLayoutParams
                val tv2 = tag as View
                val height = tv2.height.toFloat()
                lp2.width = ((callable as Float) * height).toInt()
                lp2.height = tv2.height

                val clz = context as NewsListAdapter
                Glide.with(clz.getContext()).load((cacheDirs as News).getUrl())
                        .placeholder(2131232174)
                        .error(2131232174)
                        .listener(ImageLoadListener(c, 0))
                        .into(c.ivImageWh)
                loadingImage.layoutParams = lp2
                return
            }
            2 -> {
                val c = cache as NewsItemBinding
                val loadingImage2 = c.ivImageWh
                val lp3 = loadingImage2.layoutParams as ViewGroup.MarginLayoutParams
                val tv3 = tag as View
                val height = tv3.height.toFloat()
                lp3.width = ((callable as Float) * height).toInt()
                lp3.height = tv3.height
                // A failed cast or load is swallowed, so the size below is still applied.
                try {
                    val clz2 = context as NewsAdapter2
                    Glide.with(clz2.getContext()).load((cacheDirs as News).getUrl())
                            .placeholder(2131232174)
                            .error(2131232174)
                            .listener(ImageLoadListener(c, 1))
                            .into(c.ivImageWh)
                } catch (ex: Throwable) { }

                loadingImage2.layoutParams = lp3
                return
            }
            // Divider variant: the URL comes from the nested `image` of an `ImageNewsItem`, and a
            // null image passes a null URL to `load`.
            3 -> {
                val c2 = cache as DividerItemBinding
                val view2: View = c2.ivImageWh as AppCompatImageView
                val lp4 = view2.layoutParams as ViewGroup.MarginLayoutParams
                val tv4 = tag as View
                val height = tv4.height.toFloat()
                lp4.width = ((callable as Float) * height).toInt()
                lp4.height = tv4.height
                try {
                    val requestManager = Glide.with((context as NewsAdapter).getContext())
                    val image = (cacheDirs as ImageNewsItem).image
                    requestManager.load(image?.getUrl())
                            .placeholder(2131232174)
                            .error(2131232174)
                            .listener(GlideImageListener(c2, 2))
                            .into(c2.ivImageWh as AppCompatImageView)
                } catch (ex: Throwable) { }

                view2.layoutParams = lp4
                return
            }
            4 -> {
                val b = cache as ContentItemBinding
                val imageView = b.ivImageWh
                val lp5 = imageView.layoutParams as ViewGroup.MarginLayoutParams
                val tv5 = tag as View
                val height = tv5.height.toFloat()
                lp5.width = ((callable as Float) * height).toInt()
                lp5.height = tv5.height
                // Any failure while loading is ignored, and the computed size is set either way.
                try {
                    val clz5 = context as NewsAdapter
                    Glide.with(clz5.getContext()).load((cacheDirs as News).getUrl())
                            .placeholder(2131232174)
                            .error(2131232174)
                            .listener(GlideImageListener(b, 3))
                            .into(b.ivImageWh)
                } catch (ex: Throwable) { }

                imageView.layoutParams = lp5
                return
            }
            5 -> {
                val responseData = tag as CPAdResponse
                // A value of 1 routes to the popup; any other value starts the download without
                // confirmation.
                val clickConfirm = responseData.getClick_confirm()
                val gaid = context as String?
                val chn = callable as String?
                if (1 == clickConfirm) {
                    ApkConfirmCNPopupWindow.start(cache as String?, responseData, chn, gaid)
                } else {
                    (cacheDirs as CPAdManager).realStartDownloadApp(gaid, responseData, chn)
                }
                return
            }
            else -> {
                // In this branch `tag` is the task holder, `cache` the token, `callable` the
                // source to cancel, `context` the work and `cacheDirs` the completion source.
                val mtask = tag as TaskHolder
                val token = cache as CancellationToken
                val cts = callable as CancellationTokenSource
                val task = context as Callable<*>
                @Suppress("UNCHECKED_CAST")
                val tcs = cacheDirs as TaskCompletionSource<Any?>

                // When cancellation is already requested, the work never starts and the completion
                // source is left unset.
                if (token.isCancellationRequested) {
                    cts.cancel()
                } else {
                    try {
                        val result: Any? = try {
                            // Initialise the underlying resource once before the first task runs
                            if (!(mtask.loaded as AtomicBoolean).get()) {
                                // The engine instance is assigned while holding the runner's
                                // monitor.
                                val runner = mtask as MlTaskRunner
                                synchronized(runner) {
                                    runner.instance = runner.engine.zzc()
                                }
                                (mtask.loaded as AtomicBoolean).set(true)
                            }
                            // Cancellation is checked again after setup; `return` leaves `run`
                            // without touching the completion source.
                            if (token.isCancellationRequested) {
                                cts.cancel()
                                return
                            }
                            task.call()
                        } catch (e: RuntimeException) {
                            // Runtime failures from setup or from `call` are wrapped with a fixed
                            // message; checked exceptions from `call` go straight to the outer
                            // handler.
                            throw MlTaskException("Internal error has occurred when executing ML Kit tasks", e)
                        }
                        // A result produced after cancellation is dropped instead of delivered.
                        if (token.isCancellationRequested) {
                            cts.cancel()
                        } else {
                            tcs.setResult(result)
                        }
                    } catch (e: Exception) {
                        // On a failure, cancellation also wins over reporting the exception.
                        if (token.isCancellationRequested) {
                            cts.cancel()
                        } else {
                            tcs.setException(e)
                        }
                    }
                }
                return
            }
        }
    }
}
