package app.ads3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.concurrent.FutureTask;

import app.views.NativeAdContainer;

/**
 * The base of the per-network ad adapters: one ad of one network, loaded for one session, whose
 * load, price, show, click and close go to the session's listener.
 * The network adapters override the hooks under the names they were written with; each caller's
 * name hands on to the next hook of its kind (load, destroy, empty, show), so an override of any
 * of them is reached.
 */
public abstract class AdAdapterBase implements ads.LoadListener, bidding.BidCallback, callbacks.AdLoadCallback,
        app.callback.AdLoadCallback, app.callbacks.AdLoadCallback {
    public final AdEventListener listener;
    /** The listener as TopOn's ad source reports see it (an AdSourceTracker). */
    public final Object tracker;
    /** The listener under the name the TradPlus bidding listeners read it by. */
    public final AdEventListener eventListener;
    /** The adapter's load state as last reported (6 loaded, 11 shown). */
    public int state;
    public double price;
    /** The ad's format as its network reports it (4 for a preloaded ad). */
    public int format;
    /** The network that filled the ad, as the load checks name it. */
    public int network;
    /** Always 2, as with AdapterBase. */
    public final int apiLevel = 2;
    public boolean viewed;

    public AdAdapterBase(AdEventListener listener) {
        this.listener = listener;
        this.tracker = listener;
        this.eventListener = listener;
    }

    // ---- load ----
    public void load(String unitId, boolean bidding, HashMap<String, Object> params) {
        requestLoad(unitId, bidding, params);
    }

    public void requestLoad(String unitId, boolean bidding, HashMap<String, Object> params) {
        loadBanner(unitId, bidding, params);
    }

    public void loadBanner(String unitId, boolean bidding, HashMap<String, Object> params) {
        load(unitId, params);
    }

    public void load(String unitId, HashMap<String, Object> params) {
        loadAd(unitId, params);
    }

    public void loadAd(String unitId, HashMap<String, Object> params) {
        startLoad();
    }

    public void startLoad() {
        notifyLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
    }

    /** The load's timeout, which a failure report stops first: the base keeps none. */
    public static void cancelTimeout(AdAdapterBase ad) {
    }

    // ---- release ----
    /** Stops a running load before the next one. */
    public void abort() {
        resetState();
    }

    public void resetState() {
        reset();
    }

    public void reset() {
    }

    public void onDestroy() {
        destroy();
    }

    public void destroy() {
        destroyAd();
    }

    public void destroyAd() {
        releaseAd();
    }

    public void releaseAd() {
        clearCache();
    }

    public void clearCache() {
        removeFromCache();
    }

    public void removeFromCache() {
    }

    // ---- has it an ad ----
    /** Whether the session is done with this adapter: no ad to show, or the ad expired. */
    public boolean isDone() {
        return needsReload();
    }

    public boolean needsReload() {
        return isAdNull() || isExpired();
    }

    public boolean isAdReleased() {
        return isAdNull();
    }

    public boolean isAdNull() {
        return isAdEmpty();
    }

    public boolean isAdEmpty() {
        return isAdUnavailable();
    }

    public boolean isAdUnavailable() {
        return hasNoAd();
    }

    public boolean hasNoAd() {
        return isNotReady();
    }

    public boolean isNotReady() {
        return !isReady();
    }

    public boolean isReady() {
        return false;
    }

    public boolean isExpired() {
        return false;
    }

    /** Whether the adapter holds no ad (AppOpenAdHandler: its preloader has none), so its session may go. */
    public boolean canShowFallback() {
        return isAdNull();
    }

    // ---- show ----
    public boolean showAd(Activity activity) {
        return show(activity);
    }

    public boolean show(Activity activity) {
        return false;
    }

    public void show() {
    }

    public boolean showInLayout(Activity activity, RelativeLayout container) {
        return show(activity, container);
    }

    public boolean show(Activity activity, RelativeLayout container) {
        return showBanner(activity, container);
    }

    public boolean showBanner(Activity activity, RelativeLayout container) {
        return false;
    }

    /**
     * Shows a native ad in container, laid out as viewConfig says: its layout goes into a
     * NativeAdContainer that the network's adapter fills (renderNativeAd or bindView), on the main
     * thread, whichever thread asks.
     */
    public boolean showInContainer(ViewGroup container, Object viewConfig) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FutureTask<Boolean> onMain = new FutureTask<>(() -> showInContainer(container, viewConfig));
            new Handler(Looper.getMainLooper()).post(onMain);
            try {
                return onMain.get();
            } catch (Exception e) {
                return false;
            }
        }
        NativeAdContainer holder = new NativeAdContainer(container.getContext());
        int layoutId = viewConfig instanceof nativead.NativeViewConfig ? ((nativead.NativeViewConfig) viewConfig).layoutId : 0;
        if (layoutId != 0) {
            LayoutInflater.from(container.getContext()).inflate(layoutId, holder, true);
            // The container's slots: the layout's title, text and action views.
            holder.setTitleView(holder.findViewById(com.peldevo.web.smart.browser.R.id.tv_title));
            holder.setDescView(holder.findViewById(com.peldevo.web.smart.browser.R.id.tv_desc));
            holder.setCallToActionView(holder.findViewById(com.peldevo.web.smart.browser.R.id.tv_action));
        }
        return renderNativeAd(container, holder) || bindView(container, holder);
    }

    public boolean renderNativeAd(ViewGroup container, NativeAdContainer holder) {
        return false;
    }

    public boolean bindView(ViewGroup container, NativeAdContainer widget) {
        return false;
    }

    public void markViewed() {
        viewed = true;
    }

    public void refresh() {
    }

    public void onResume() {
        refresh();
    }

    public void onPause() {
    }

    public void onDismiss() {
    }

    public void reportEvent(String unitId, HashMap<String, Object> extraData) {
    }

    // ---- reports to the session ----
    @Override
    public final void notifyLoaded() {
        listener.onAdLoaded();
    }

    public final void notifyLoadFailed(int code, String message) {
        listener.onErrorWithMessage(code, message);
    }

    public final void notifyLoadError(int code, String message) {
        notifyLoadFailed(code, message);
    }

    public final void notifyError(int code, String message) {
        notifyLoadFailed(code, message);
    }

    public final void reportError(int code, String message) {
        notifyLoadFailed(code, message);
    }

    public final void handleError(int code, String message) {
        notifyLoadFailed(code, message);
    }

    @Override
    public final void onLoadFailed(int code, String message) {
        notifyLoadFailed(code, message);
    }

    public final void updatePrice(double price) {
        this.price = price;
        listener.onPriceUpdated(price);
    }

    /** Price and format as the preloader found them, set before notifyLoaded. */
    public final void setPrice(double price) {
        this.price = price;
    }

    @Override
    public final void setNetwork(int network) {
        this.network = network;
    }

    public final void setFormat(int format) {
        this.format = format;
    }

    /** A price with its rank among the network's ads (TopOn reports its splash price at rank 4). */
    public final void updatePrice(double price, int rank) {
        this.price = price;
        listener.onPriceWithRank(price, rank);
    }

    /** A TopOn ad source's bid filled: its eCPM at the rank of its network type. */
    @Override
    public void onBidFilled(double ecpm, int networkType) {
        updatePrice(ecpm, networkType);
    }

    public final void setState(int state) {
        this.state = state;
        listener.onStatusChanged(state);
    }

    public final void notifyShown() {
        listener.onAdShown();
    }

    public final void notifyImpression() {
        notifyShown();
    }

    public final void notifyClicked() {
        listener.onAdClicked();
    }

    public final void notifyClosed(int code) {
        listener.onClosed(code);
    }

    public final void notifyDismissed(int code) {
        notifyClosed(code);
    }

    /** The names the network listeners report under. */
    public final void onLoaded() {
        notifyLoaded();
    }

    public final void onClicked() {
        notifyClicked();
    }

    public final void onImpression() {
        notifyShown();
    }

    public final void onClosed(int code) {
        notifyClosed(code);
    }

    public final void notifyPaid(WeightedScore value) {
        listener.onAdInfoReceived(value);
    }

    public final void setStatus(int state) {
        setState(state);
    }

    /** The network of the loaded ad, as the preloaders map its ad source. */
    public final void setAdType(int network) {
        setNetwork(network);
    }

    public final void notifyEcpm(double price) {
        updatePrice(price);
    }

    // ---- full-screen content callbacks (Google Mobile Ads) ----
    @Override
    public void onAdClicked() {
        notifyClicked();
    }

    @Override
    public void onAdDismissed(int code) {
        notifyClosed(code);
    }

    @Override
    public void onAdFailedToShow(int code, String message) {
        notifyLoadFailed(code, message);
    }

    @Override
    public void onAdImpressionRecorded() {
        notifyShown();
    }

    /** The load is over (loaded or failed): its timeout stops; the base keeps none. */
    public static void onLoadFinished(AdAdapterBase ad) {
    }
}
