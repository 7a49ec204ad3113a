/*
 * Coroutine body that prepares NewsDetailActivity for showing its content. It first requests an
 * insert ad, named by whether the home view is hidden and passed the activity's push target and an
 * ActivityCallback of kind 13. It then finishes the activity if it has no URL. Otherwise it loads
 * the URL into a web view that has none yet, or resumes a web view that already shows a page.
 * Last, it sets the load state to DETAIL.
 */
package app.history;

import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity;

import ads.AdController;
import app.ui.binding.NewsDetailBinding;
import app.ads.ActivityCallback;
import state.LoadState;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadNewsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewsDetailActivity $this_apply;

    /** Made for running in the caller's coroutine (see CoroutineBridges). */
    public LoadNewsCoroutine(NewsDetailActivity newsDetailActivity) {
        this(newsDetailActivity, null);
    }

    public LoadNewsCoroutine(NewsDetailActivity newsDetailActivity, Continuation continuation) {
        super(2, continuation);
        this.$this_apply = newsDetailActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadNewsCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadNewsCoroutine(this.$this_apply, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AdController adController = AdController.instance;
        int i = NewsDetailActivity.STABILITY_FLAGS;
        NewsDetailActivity newsDetailActivity = this.$this_apply;
        // Example: when isHomeHidden is true the ad slot is Ad_News_preview_insert, and otherwise
        // it is Ad_News_Open_Insert.
        AdController.showInsert(newsDetailActivity, newsDetailActivity.isHomeHidden() ? "Ad_News_preview_insert" : "Ad_News_Open_Insert", false, newsDetailActivity.pushTo, new ActivityCallback(newsDetailActivity, 13));
        String str = newsDetailActivity.currentUrl;
        // Null and empty URLs are treated alike. The load state below is still set to DETAIL after
        // finish is called.
        if (str == null || str.length() == 0) {
            newsDetailActivity.finish();
        } else {
            String url = ((NewsDetailBinding) newsDetailActivity.getBinding()).webView.getUrl();
            // An empty web view URL means nothing is loaded yet, so the page loads fresh. A
            // non-empty one means a page is already there, and onResume restarts the paused view
            // instead of reloading it.
            if (url == null || url.length() == 0) {
                String str2 = newsDetailActivity.currentUrl;
                if (str2 != null) {
                    ((NewsDetailBinding) newsDetailActivity.getBinding()).webView.loadUrl(str2);
                }
            } else {
                ((NewsDetailBinding) newsDetailActivity.getBinding()).webView.onResume();
            }
        }
        newsDetailActivity.setLoadState(LoadState.DETAIL);
        return Unit.INSTANCE;
    }
}
