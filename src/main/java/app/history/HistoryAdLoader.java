/*
 * Coroutine body that fills one history list row with a native ad once the row is on screen. It
 * reads the visible range from the LinearLayoutManager held in the ObjectRef. It then checks the
 * row against the adapter and against a per-position time cache on the activity. Finally it either
 * loads the ad into the row's container or hides the container. The cache and loadState.expanded
 * are shared with the activity and the row. Errors raised inside the try blocks are swallowed and
 * the task returns Unit.
 */
package app.history;

import android.os.SystemClock;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peldevo.web.smart.browser.BaseApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ads.AdController;
import callbacks.LayoutCallback;
import collection.IntSparseArray;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import nativeads.NativeAdHolder;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineScope;

public final class HistoryAdLoader extends SuspendLambda implements Function2 {
    /**
     * Its element must be a LinearLayoutManager, since both visibility lookups cast it.
     */
    public final ObjectRef holder;
    public final int position;
    public final NewsAdAdapter adapter;
    public final HistoryActivity viewModel;
    public final HistoryListNativeItem loadState;
    public final RelativeLayout container;

    public HistoryAdLoader(ObjectRef holder, int position, NewsAdAdapter adapter, HistoryActivity viewModel, HistoryListNativeItem loadState, RelativeLayout container, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.position = position;
        this.adapter = adapter;
        this.viewModel = viewModel;
        this.loadState = loadState;
        this.container = container;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((HistoryAdLoader) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new HistoryAdLoader(holder, position, adapter, viewModel, loadState, container, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        NewsAdAdapter adapter = this.adapter;
        ObjectRef holder = this.holder;
        HistoryListNativeItem loadState = this.loadState;
        HistoryActivity viewModel = this.viewModel;
        ResultKt.throwOnFailure(result);
        try {
            int firstVisible = ((LinearLayoutManager) holder.element).findFirstVisibleItemPosition();
            int lastVisible = ((LinearLayoutManager) holder.element).findLastVisibleItemPosition();
            // A row scrolled out of view between scheduling and running is skipped: the task
            // returns Unit before touching the container.
            int position = this.position;
            // The upper bound is inclusive: a row at exactly the last visible position is
            // filled.
            if (position <= lastVisible && firstVisible <= position) {
                try {
                    // Guards against a stale position after the adapter's item count shrank; an
                    // out-of-range row returns without changes.
                    if (position >= 0 && position < adapter.getItemCount()) {
                        long now = SystemClock.elapsedRealtime();
                        int index = viewModel.cache.indexOf(position);
                        boolean expanded = loadState.expanded;
                        IntSparseArray cache = viewModel.cache;
                        // The cooldown applies only when the row is already expanded and the cache
                        // holds a time for this position. A position with no cached time goes
                        // straight to the readiness check.
                        if (expanded && index >= 0) {
                            // Times come from elapsedRealtime. With timeoutMillis of 30000, a row
                            // filled at 100000 and checked at 120000 is 20000 ms old and is
                            // skipped.
                            long lastShown = ((Number) cache.timestamps[index]).longValue();
                            // Skip positions that were filled within the timeout
                            if (SystemClock.elapsedRealtime() - lastShown < viewModel.timeoutMillis) {
                                return Unit.INSTANCE;
                            }
                        }

                        AdController instance = AdController.instance;
                        boolean nativeReady = AdController.isNativeReady("History_list_native");
                        // An ad is loaded only when the placement is ready, ads are initialized
                        // and adEnabledFlag is false. Any other combination hides the container
                        // with GONE.
                        if (nativeReady && BaseApplication.adsInitialized && !AdController.adEnabledFlag) {
                            // The time is stored before loading, so a load that returns null or
                            // throws still starts the cooldown for this position.
                            cache.put(position, Long.valueOf(now));
                            container.setVisibility(0);
                            loadState.expanded = true;
                            RelativeLayout layout = container;
                            try {
                                NativeAdHolder nativeAd = AdController.loadNativeAd(adapter.fragment, layout, "History_list_native", 2131559104, false, new LayoutCallback(layout, 15));
                                // 0 and 8 are View.VISIBLE and View.GONE, so the row is shown only
                                // if a native ad came back.
                                layout.setVisibility(nativeAd != null ? 0 : 8);
                                if (nativeAd != null) {
                                    // The fragment keeps each ad it received in its list.
                                    adapter.fragment.nativeAds.add(nativeAd);
                                }
                            } catch (Throwable loadError) {
                                loadError.getMessage();
                            }
                        } else {
                            container.setVisibility(8);
                        }
                    }

                    return Unit.INSTANCE;
                } catch (Throwable innerError) {
                    innerError.getMessage();
                    return Unit.INSTANCE;
                }
            }

            return Unit.INSTANCE;
        } catch (Throwable outerError) {
            outerError.getMessage();
            return Unit.INSTANCE;
        }
    }
}
