/*
 * Runs the client-to-server bid step for splash ads. After the base class records the ad key, a
 * first map carrying a positive custom bid price is rejected at once. Otherwise the BidSession
 * under the key in PreferenceStringFactory.DEFAULT_FACTORY's store is asked for a bid if it is
 * loaded. In every other case ready is cleared and the listener is told the bid failed.
 */
package app.ads3;

import android.content.Context;

import com.mitavio.sdk.api.tradplusCustom.SplashAdapter;
import com.mitavio.sdk.ka$a;
import com.tradplus.ads.base.adapter.TPBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public final class SplashBidAdapter extends BaseBidAdapter {
    public final String unitId;

    public SplashBidAdapter(SplashAdapter adapter, String unitId) {
        super(adapter);
        this.unitId = unitId;
    }

    @Override
    public final void getC2SToken(Context context, Map p1, Map p2, TPBaseAdapter.OnC2STokenListener listener) {
        super.getC2SToken(context, p1, p2, listener);
        // A customBidPrice of "2.0" ends the bid here, while an absent, blank or "0" value lets it
        // go on to the session lookup.
        if (BaseBidAdapter.hasPositiveBidPrice(p1)) {
            this.ready = false;
            if (listener != null) {
                listener.onC2SBiddingFailed("", "bid failed");
                return;
            }
            return;
        }
        HashMap sessions = (HashMap) PreferenceStringFactory.DEFAULT_FACTORY.store;
        BidSession bidSession = (BidSession) sessions.get(this.adKey);

        if (bidSession != null && bidSession.loaded) {
            // The callback gets this adapter and the listener.
            ka$a callback = new ka$a(this, listener);

            bidSession.requestBid(callback);
            return;
        }
        this.ready = false;
        if (listener != null) {
            listener.onC2SBiddingFailed("", "bid failed");
        }
    }

    @Override
    public final boolean isAdReady() {
        return this.ready;
    }
}
