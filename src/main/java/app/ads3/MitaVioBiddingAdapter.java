/*
 * Answers a client-side bid token request for a TradPlus native adapter from the ad cache. After
 * the base call, the entry under adKey in PreferenceFactory.instance.cache decides the outcome.
 * Without a loaded entry, the adapter is marked not ready and bidding fails. Otherwise the entry
 * runs the bid with an r6$a wrapper around this adapter and the listener.
 */
package app.ads3;

import android.content.Context;

import com.mitavio.sdk.api.tradplusCustom.NativeAdapter;
import com.mitavio.sdk.r6$a;
import com.tradplus.ads.base.adapter.TPBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public final class MitaVioBiddingAdapter extends BaseBidAdapter {
    public final String placement;

    public MitaVioBiddingAdapter(NativeAdapter nativeAdapter, String str) {
        super(nativeAdapter);
        this.placement = str;
    }

    @Override
    public final void getC2SToken(Context context, Map map, Map map2, TPBaseAdapter.OnC2STokenListener onC2STokenListener) {
        super.getC2SToken(context, map, map2, onC2STokenListener);
        AdCacheEntry adCacheEntry = (AdCacheEntry) ((HashMap) PreferenceFactory.instance.cache).get(this.adKey);
        // With a null listener, ready is still set to false, but no failure call is made.
        if (adCacheEntry == null || !adCacheEntry.loaded) {
            this.ready = false;
            if (onC2STokenListener != null) {
                onC2STokenListener.onC2SBiddingFailed("", "bid failed");
                return;
            }
            return;
        }
        adCacheEntry.requestBid(new r6$a(this, onC2STokenListener));
    }

    @Override
    public final boolean isAdReady() {
        return this.ready;
    }
}
