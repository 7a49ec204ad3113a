/*
 * Runs the client-to-server bid step for interstitials. After the base class records the ad key,
 * the key is used to find a BidSession in PreferenceKeyFactory.DEFAULT's store. A loaded session
 * is asked for a bid, with a callback that holds this adapter and the listener. Otherwise ready is
 * cleared and the listener is told the bid failed.
 */
package app.ads3;

import android.content.Context;

import com.mitavio.sdk.api.tradplusCustom.InterstitialAdapter;
import com.mitavio.sdk.c5$a;
import com.tradplus.ads.base.adapter.TPBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public final class InterstitialBidAdapter extends BaseBidAdapter {
    public final String unitId;

    public InterstitialBidAdapter(InterstitialAdapter adapter, String unitId) {
        super(adapter);
        this.unitId = unitId;
    }

    @Override
    public final void getC2SToken(Context context, Map p1, Map p2, TPBaseAdapter.OnC2STokenListener listener) {
        super.getC2SToken(context, p1, p2, listener);

        // The shared store is read as a HashMap from ad key to BidSession.
        HashMap sessions = (HashMap) PreferenceKeyFactory.DEFAULT.store;

        BidSession bidSession = (BidSession) sessions.get(this.adKey);

        // A session that exists but is not yet loaded is treated the same as a missing one.
        if (bidSession != null && bidSession.loaded) {
            c5$a callback = new c5$a(this, listener);

            bidSession.requestBid(callback);
            return;
        }
        this.ready = false;
        if (listener != null) {
            // Failure is reported with an empty first argument and the text "bid failed".
            listener.onC2SBiddingFailed("", "bid failed");
        }
    }

    @Override
    public final boolean isAdReady() {
        return this.ready;
    }
}
