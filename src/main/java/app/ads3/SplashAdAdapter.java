/*
 * Loads and shows a TopOn splash ad for one placement. load stores the placement, the "bukm" value
 * and the "h81m" source key, and checks the load limiter. It creates the ATSplashAd once, with its
 * listeners and local extras, and then calls loadAd. show displays a ready ad in one of two
 * places: a new black full-screen layer over the activity's content, or a view named by the launch
 * intent. It also clears the full-screen flag when the activity is destroyed. needsReload, refresh
 * and show can each drop this placement from adapter 26's pending keys.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.splashad.api.ATSplashAd;

import java.util.HashMap;
import java.util.WeakHashMap;

import app.analytics3.Analytics;
import app.ads3.AdEventListener;
import app.attribution.AttributionHandler;

/**
 * Open ad adapter wrapping ATSplashAd lifecycle management.
 */
public final class SplashAdAdapter extends AdAdapterBase {

    /**
     * Empty until the first load; clearCache and reportBidResult use it as it stands.
     */
    public String placementId = "";
    public String adSourceKey = "";
    /**
     * Holds the load's "bukm" value, or "" when it is missing or not a String.
     */
    public String bidPayload = "";
    public ViewGroup container;
    public ATSplashAd splashAd;
    public final BiddingReporter requestTracker = new BiddingReporter();
    /** The adapter's slot for the load checks (its api level, as the base constructor set it). */
    public final int slotIndex = apiLevel;

    /**
     * Gates open-ad loads for this slot; load goes on only when checkBlocked returns true.
     */
    public final AdLoader loadLimiter = new AdLoader(slotIndex, AdType.TYPE_OPEN, 1);

    public double ecpm;

    public SplashAdAdapter(AdEventListener callback) {
        super(callback);
    }

    @Override
    public final void clearCache() {
        // Before any load the placement id here is still "".
        ATSDKGlobalSetting.clearCache(placementId, -1);
    }

    @Override
    public final void destroy() {
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            // 8 is View.GONE; the container is hidden but stays in the activity.
            viewGroup.setVisibility(8);
        }
        ATSplashAd aTSplashAd = this.splashAd;
        if (aTSplashAd != null) {
            // The listener is detached before the ad is dropped, so later SDK callbacks through it
            // no longer reach this adapter.
            aTSplashAd.setAdListener(null);
        }
        this.splashAd = null;
    }

    @Override
    public final boolean needsReload() {
        ATSplashAd aTSplashAd = this.splashAd;
        // A splash that is not ready clears the pending key and then yields true. With no splash
        // at all the result is true and the key is left alone.
        if (aTSplashAd != null && !aTSplashAd.isAdReady()) {
            removeCachedAd();
        }
        ATSplashAd aTSplashAd2 = this.splashAd;
        if (aTSplashAd2 != null && aTSplashAd2.isAdReady()) {
            return false;
        }
        return true;
    }

    @Override
    public final void refresh() {
        String str = this.bidPayload;
        reportBidResult(str);
        removeCachedAd();
    }

    /** Tells TopOn that the scenario (the load's "bukm" value) was entered for this placement. */
    public final void reportBidResult(String scenarioId) {
        ATSplashAd.entryAdScenario(this.placementId, scenarioId);
    }

    public final void removeCachedAd() {
        // Adapter 26 is changed only when it is a BannerLoadTracker; otherwise nothing happens.
        SdkInitializer adapter = AdManager2.instance.getAdapter(26);
        if (adapter instanceof BannerLoadTracker) {
            ((BannerLoadTracker) adapter).pendingKeys.remove(this.placementId);
        }
    }

    @Override
    public final void load(String placementId, HashMap map) {
        Analytics.setEnabled(false);
        this.placementId = placementId;
        Object obj = map.get("bukm");
        String str = placementId;
        // A missing or non-String "bukm" becomes "". A missing or non-String "h81m" makes the
        // source key fall back to the placement id: for example, a map whose "h81m" is 5 gives
        // adSourceKey equal to placementId.
        String str2 = obj instanceof String ? (String) obj : null;
        if (str2 == null) {
            str2 = "";
        }
        this.bidPayload = str2;
        Object obj2 = map.get("h81m");
        String str3 = obj2 instanceof String ? (String) obj2 : null;
        if (str3 != null) {
            str = str3;
        }
        this.adSourceKey = str;
        // The placement and keys are stored before this check, so a load the limiter stops still
        // updates them.
        if (!this.loadLimiter.checkBlocked(placementId, this)) {
            return;
        }
        Context context = AppContextHolder.getContext();
        // Without an application context no splash can be built; this is reported as
        // ERROR_LOAD_NULL (-10008).
        if (context == null) {
            reportError(-10008, "ERROR_LOAD_NULL");
            return;
        }
        if (this.splashAd == null) {
            // The splash is created only once per adapter, with 20000 as its timeout argument.
            this.splashAd = new ATSplashAd(context, placementId, new SplashAdListener(this, placementId), 20000);
            ATSplashAd aTSplashAd = this.splashAd;
            if (aTSplashAd != null) {
                aTSplashAd.setAdSourceStatusListener(new AdSourceStatusListener(3, this, placementId));
            }
            ATSplashAd aTSplashAd2 = this.splashAd;
            if (aTSplashAd2 != null && !aTSplashAd2.isAdReady()) {
                removeCachedAd();
            }
            ATSplashAd aTSplashAd3 = this.splashAd;
            if (aTSplashAd3 != null) {
                // Local extras are set only when the splash is first created, so later loads with
                // a different map keep the first map.
                aTSplashAd3.setLocalExtra(map);
            }
        } else {
            ATSplashAd aTSplashAd4 = this.splashAd;
            if (aTSplashAd4 != null && !aTSplashAd4.isAdReady()) {
                removeCachedAd();
            }
        }
        ATSplashAd aTSplashAd5 = this.splashAd;
        if (aTSplashAd5 != null) {
            aTSplashAd5.loadAd();
            return;
        }
        // Reached only when no splash exists, and reported with the same code as a missing
        // context.
        reportError(-10008, "ERROR_LOAD_NULL");
    }

    @Override
    public final boolean show(Activity activity) {
        String str = this.bidPayload;
        // The scenario is entered and the pending key cleared even when the ad then turns out not
        // to be ready.
        reportBidResult(str);
        removeCachedAd();
        ATSplashAd aTSplashAd = this.splashAd;
        if (aTSplashAd == null || !aTSplashAd.isAdReady()) {
            return false;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        String stringExtra = intent.getStringExtra("o5ug7kqj");
        // With no view name in the launch intent, a new layer is added over android.R.id.content.
        // It is black, fills the screen, and is clickable, so touches do not reach the views
        // below.
        if (TextUtils.isEmpty(stringExtra)) {
            this.container = new FrameLayout(activity.getApplicationContext());
            try {
                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                ViewGroup viewGroup2 = this.container;
                if (viewGroup2 != null) {
                    viewGroup2.setVisibility(0);
                    viewGroup2.setBackgroundColor(-16777216);
                    viewGroup2.setClickable(true);
                    viewGroup.addView(viewGroup2, new ViewGroup.LayoutParams(-1, -1));
                    AttributionHandler insetsListener = new AttributionHandler(19);
                    WeakHashMap viewMap = s0.T_2.a;
                    // The layer's window insets are handled by AttributionHandler(19), and an
                    // insets pass is requested at once.
                    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(viewGroup2, insetsListener);
                    androidx.core.view.ViewCompat.requestApplyInsets(viewGroup2);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            ATSplashAd aTSplashAd2 = this.splashAd;
            if (aTSplashAd2 != null) {
                aTSplashAd2.show(activity, this.container);
            }
        } else {
            // The intent's string is looked up as a view id name in the app's package. An unknown
            // name gives 0, and show returns false without showing anything.
            int identifier = activity.getResources().getIdentifier(stringExtra, "id", activity.getPackageName());
            if (identifier <= 0) {
                return false;
            }
            View findViewById = activity.findViewById(identifier);
            // A view that is not a ViewGroup leaves the container null, and the ad is still shown
            // with a null container.
            this.container = findViewById instanceof ViewGroup ? (ViewGroup) findViewById : null;
            ViewGroup viewGroup3 = this.container;
            if (viewGroup3 != null) {
                viewGroup3.setVisibility(0);
            }
            ATSplashAd aTSplashAd3 = this.splashAd;
            if (aTSplashAd3 != null) {
                aTSplashAd3.show(activity, this.container);
            }
        }
        // The ad is drawn in the activity's own views and goes with it, unclosed and so unreported: the
        // full-screen flag goes with the activity too, or no later ad could show.
        if (activity instanceof androidx.lifecycle.LifecycleOwner) {
            ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().addObserver((androidx.lifecycle.LifecycleEventObserver) (owner, event) -> {
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) ads.AdController.isFullScreenAdShowing = false;
            });
        }
        // true is returned whenever show was attempted, whichever container was used.
        return true;
    }
}
