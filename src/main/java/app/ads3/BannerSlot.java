/*
 * Loads one Google AdView for a unit once the load gate lets it through, taking the bid and extra
 * data from the params map. On show, the AdView goes into the caller's container. The
 * BannerAdListener2 built at load reports back into this adapter. showBanner reports an impression
 * that was held until the banner is shown, and destroyAd leaves the adapter with no ad.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;

/**
 * The Google banner adapter (networks 4 and 40): one AdView, whose load, impression, click and
 * close BannerAdListener2 (type 1) reports. An impression that comes while the banner is not shown
 * waits until it is.
 */
public final class BannerSlot extends AdAdapterBase {
    public AdView adView;
    /**
     * Stays -1.0 until a bid parses, so a negative value means no bid was read.
     */
    public double ecpm = -1.0;
    public double bidFloor = -1.0;
    public String adSourceId = "";
    public String sourceTag = "";
    public String extraData = "";
    public boolean visible;
    public boolean pendingImpression;
    public final adstats.AnalyticsTracker loadStats = new app.adapters.AdLoadListener(15);
    public final AdLoader loadGate = new AdLoader(apiLevel, AdType.TYPE_BANNER, 2);

    public BannerSlot(AdEventListener listener) {
        super(listener);
    }

    @Override
    public void loadBanner(String unitId, boolean bidding, HashMap<String, Object> params) {
        Object tag = params.get("h81m");
        // Without an "h81m" entry the unit id is the tag.
        sourceTag = tag != null ? tag.toString() : unitId;
        // When the gate answers false the load stops here, with nothing reported.
        if (!loadGate.checkBlocked(unitId, this)) {
            return;
        }
        try {
            // A missing key gives the text "null", whose parse throws and is caught, leaving ecpm
            // unchanged.
            String bid = String.valueOf(params.get("OMU6qNyN"));
            if (bid.length() > 0) {
                // The bid is divided by 100: "250" becomes 2.5.
                ecpm = Double.parseDouble(bid) / 100;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Object payload = params.get("bukm");
        extraData = payload instanceof String ? (String) payload : "";
        Context context = AppContextHolder.getContext();
        // A load with no app context fails as -10008, and no AdView is built.
        if (context == null) {
            notifyLoadFailed(-10008, "ERROR_LOAD_NULL");
            return;
        }
        adView = new AdView(context);
        adView.setAdUnitId(unitId);
        adView.setAdListener(new BannerAdListener2(1, this, unitId));
        adView.loadAd(AdRequestHelper.buildRequest(String.valueOf(params.get("OMU6qNyN"))));
    }

    @Override
    public boolean showBanner(Activity activity, RelativeLayout container) {
        AdView view = adView;
        if (view == null) {
            return false;
        }
        // A View can have only one parent, so the banner is detached from any earlier container
        // before addView.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
        visible = true;
        // A held impression is reported once, together with the gate's count, and the flag is
        // cleared so a second show does not repeat it.
        if (pendingImpression) {
            pendingImpression = false;
            loadGate.onImpression();
            notifyImpression();
        }
        return true;
    }

    @Override
    public boolean hasNoAd() {
        return adView == null;
    }

    @Override
    public void destroyAd() {
        if (adView != null) {
            adView.destroy();
        }
        // Clearing the field makes hasNoAd true and showBanner return false until the next load.
        adView = null;
    }
}
