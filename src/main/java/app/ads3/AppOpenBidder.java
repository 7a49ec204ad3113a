/*
 * Wraps an AdMob AppOpenAd. loadAd reads the unit id, cache key, price and bid data from the
 * parameter map and asks the AdLoader whether the unit is blocked. It then launches AppOpenLoader
 * on the main dispatcher, which issues the request. showAd shows whatever appOpenAd holds and
 * attaches the paid-event and full-screen callbacks first. clearAd drops the ad, and isAdMissing
 * reports when it is absent. The bidder is its own LoadListener when the loader checks for
 * blocking.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.HashMap;

import app.ads3.AdEventListener;
import dispatch.MainDispatcherHolder;
import kotlin.Unit;
import app.ads3.AdEventListener;
import tasks.GlobalTaskScope;
import tasks.TaskLauncher;
import app.tracking.AnalyticsTracker;

public final class AppOpenBidder extends FullScreenAd {
    public AppOpenAd appOpenAd;
    public String adUnitId;
    public String extraInfo;
    public double price;
    public String priceText;
    public double secondaryPrice;
    public String cacheKey;
    public String bidData;
    public final AnalyticsTracker tracker;
    public final AdLoader loader;

    public AppOpenBidder(AdEventListener config) {
        super(config);
        this.adUnitId = "";
        this.extraInfo = "";
        // Both prices start at -1.0 and keep that value when no usable price arrives.
        this.price = -1.0;
        this.priceText = "";
        this.secondaryPrice = -1.0;
        this.cacheKey = "";
        this.bidData = "";
        this.tracker = new AnalyticsTracker(0xF);
        // Platform 2 selects AdLoader's default branch, so pending reports for this slot use code
        // 0x4.
        this.loader = new AdLoader(slotId, AdType.TYPE_OPEN, 2);
    }

    @Override
    public final void clearAd() {
        this.appOpenAd = null;
    }

    @Override
    public final boolean isAdMissing() {
        return this.appOpenAd == null;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void loadAd(String str, HashMap hashMap) {
        final AppOpenBidder _this = this;
        _this.adUnitId = str;
        String cacheKeyValue = (hashMap.get("h81m") != null ? hashMap.get("h81m").toString() : null);
        // Without a cache-key entry, the unit id serves as the cache key.
        if (cacheKeyValue == null) {
            cacheKeyValue = str;
        }
        _this.cacheKey = cacheKeyValue;
        String unitId = str;
        String str1 = "";
        // Because the bidder is passed as the listener, a blocked unit reports -10011 to itself
        // and loading stops here.
        if (!_this.loader.checkBlocked(unitId, _this)) {
            return;
        }
        try {
            // A missing entry becomes the text "null", which is non-empty, so parseDouble throws
            // and the catch leaves the price unchanged.
            String priceValue = String.valueOf(hashMap.get("OMU6qNyN"));
            _this.priceText = priceValue;
            // The price arrives in hundredths
            if (priceValue.length() > 0) {
                // For example, "250" becomes 2.5.
                _this.price = Double.parseDouble(String.valueOf(_this.priceText)) / 100;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Object bidValue = hashMap.get("bukm");
        // Only a String value is accepted; any other type, or no entry, gives "".
        String bid = bidValue instanceof String ? (String) bidValue : null;
        if (bid == null) {
            bid = str1;
        }
        _this.bidData = bid;
        Context context = AppContext.get();
        // Without a context the load fails at once with -10008 and nothing is launched.
        if (context != null) {
            AppOpenLoader task = new AppOpenLoader(_this, str, context, null);
            TaskLauncher.launch(GlobalTaskScope.instance, MainDispatcherHolder.dispatcher, null, task, 0x2);
        } else {
            onLoadFailed(-10008, "ERROR_LOAD_NULL");
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final boolean showAd(Activity activity) {
        boolean shown;
        Activity activity2 = activity;
        final AppOpenBidder _this = this;
        AppOpenAd ad = _this.appOpenAd;
        // The listeners are attached again on each call just before show. With no loaded ad,
        // showAd returns false and never touches the activity.
        if (ad != null) {
            AppOpenAd app_open_ad2 = ad;
            app_open_ad2.setOnPaidEventListener(new PaidEventAdapter(21, _this, app_open_ad2));
            app_open_ad2.setFullScreenContentCallback(new FullScreenCallback(_this, 3));
            app_open_ad2.show(activity2);
            shown = true;
        } else {
            shown = false;
        }
        return shown;
    }
}
