/*
 * Loads an AdMob rewarded ad for a delegating adapter. loadAd reads a key, a price and a label
 * from the extras map, then asks the request gate whether to go on. If it may go on, loadAd
 * launches a RewardedLoadContinuation on AppScope, which builds the request from rawPrice and
 * calls RewardedAd.load. A null application context fails the load at once. destroyAd only drops
 * the held ad reference, and isAdNull reports whether one is held.
 */
package app.ads3;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashMap;

import app.adapters.AdLoadListener;
import dispatchers.CoroutineContexts;
import kotlinx.coroutines.CoroutineDispatcher;
import common.AppScope;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;

public final class AdmobRewardedAdapter extends AdAdapterBase {
    /**
     * Stays -1.0 until a price in the extras parses.
     */
    public double price = -1.0;

    public RewardedAd rewardedAd;
    public final AdLoader requestGate;
    public String rawPrice = "";
    public String currentKey = "";
    public String extraData = "";
    public final AdLoadListener cache = new AdLoadListener(15);
    public String adLabel = "";

    public AdmobRewardedAdapter(DelegatingAdapter delegate) {
        super(delegate);

        // The gate is built from the base class's apiLevel, the reward ad type and the constant 2.
        this.requestGate = new AdLoader(this.apiLevel, AdType.TYPE_REWARD, 2);
    }

    @Override
    public final void destroyAd() {
        this.rewardedAd = null;
    }

    @Override
    public final void loadAd(String unitId, HashMap extras) {
        Object obj = extras.get("h81m");
        String key = obj != null ? obj.toString() : null;
        // When the extras have no "h81m" entry, the unit id is used instead.
        this.extraData = key != null ? key : unitId;

        // Everything below runs only when checkBlocked returns true; otherwise the call does
        // nothing.
        if (this.requestGate.checkBlocked(unitId, this)) {
            try {
                String priceValue = String.valueOf(extras.get("OMU6qNyN"));
                this.rawPrice = priceValue;
                if (priceValue.length() > 0) {
                    // The extras value is divided by 100, so "250" gives 2.5. A parse failure is
                    // caught, and price keeps its earlier value.
                    this.price = Double.parseDouble(this.rawPrice) / 100;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }

            String str = null;

            Object obj2 = extras.get("bukm");
            if (obj2 instanceof String) {
                str = (String) obj2;
            }
            if (str == null) {
                str = "";
            }
            // A missing or non-string "bukm" entry gives an empty label, never null.
            this.adLabel = str;

            Context context = AppContextHolder.getContext();
            if (context != null) {

                CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
                // The load runs on a coroutine, so loadAd returns before RewardedAd.load is
                // called.
                CoroutineLauncher.launch(AppScope.INSTANCE, CoroutineContexts.DISPATCHER, null, new RewardedLoadContinuation(unitId, this, context, null), 2);
            } else {
                // A failure reported here uses code -10008, separate from the -10007 that
                // exceptions during the load get.
                notifyLoadFailed(-10008, "ERROR_LOAD_NULL");
            }
        }
    }

    @Override
    public final void resetState() {
    }

    @Override
    public final boolean isAdNull() {
        return this.rewardedAd == null;
    }
}
