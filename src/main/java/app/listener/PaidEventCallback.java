package app.listener;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.ads3.AdRequestHelper;
import app.ads3.InterstitialAdapter2;

/** The paid event of a shown Google interstitial (kind 20): its value, priced against the adapter's load record, goes to the adapter. */
public final class PaidEventCallback implements OnPaidEventListener {
    public final InterstitialAdapter2 owner;
    public final int kind;

    public PaidEventCallback(InterstitialAdapter2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        owner.notifyPaid(AdRequestHelper.convertAdValue(adValue, owner.queue));
    }
}
