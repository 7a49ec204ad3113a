/*
 * Native bidding adapter for a TradPlus custom native adapter. After the base class handles the
 * token request, it looks up a BidSession by adKey in the cache of PreferenceFactory.instance. A
 * valid session gets a bid request with a q6$a built from this adapter and the listener. Otherwise
 * ready is cleared and the listener gets onC2SBiddingFailed with an empty code and "bid failed".
 */
package app.ads3;

import android.content.Context;

import com.mitavio.sdk.api.tradplusCustom.NativeAdapter;
import com.mitavio.sdk.q6$a;
import com.tradplus.ads.base.adapter.TPBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public final class NativeBiddingAdapter extends BaseBidAdapter {
    public final String adUnitId;

    public NativeBiddingAdapter(NativeAdapter nativeAdapter, String adUnitId) {
        super(nativeAdapter);
        this.adUnitId = adUnitId;
    }

    @Override
    public final boolean isAdReady() {
        return this.ready;
    }

    @Override
    public final void getC2SToken(Context context, Map extras, Map extContext, TPBaseAdapter.OnC2STokenListener listener) {
        super.getC2SToken(context, extras, extContext, listener);
        BidSession session = (BidSession) ((HashMap) PreferenceFactory.instance.cache).get(this.adKey);
        // A missing or invalid session both take the failure path, and a null listener is only
        // skipped, so ready is still set to false.
        if (session != null && session.valid) {
            session.requestBid(new q6$a(this, listener));
        } else {
            this.ready = false;
            if (listener != null) {
                listener.onC2SBiddingFailed("", "bid failed");
            }
        }
    }
}
