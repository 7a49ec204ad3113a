/*
 * Base for client-to-server bid adapters that wrap a TradPlus adapter. getC2SToken records the ad
 * key from the first map. Subclasses use that key to look up a bid session, set ready, and can
 * call notifyAdapterLoaded to report a load to the wrapped adapter's listener. hasPositiveBidPrice
 * tells whether a map carries a custom bid price above zero.
 */
package app.ads3;

import android.content.Context;

import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;

import java.util.Map;

import kotlin.text.StringsKt;

public abstract class BaseBidAdapter implements C2STokenProvider {
    public String adKey;
    public final TPBaseAdapter adapter;
    public boolean ready;

    public BaseBidAdapter(TPBaseAdapter adapter) {
        this.adapter = adapter;
        this.adKey = "";
    }

    /**
     * A null map, or a missing, non-string, blank or unparsable value, all count as 0 and give
     * false. For example, "1.5" gives true, while "0" or "abc" give false.
     */
    public static boolean hasPositiveBidPrice(Map map) {
        Object obj;
        String value = null;
        if (map != null) {
            obj = map.get("customBidPrice");
        } else {
            obj = null;
        }
        String str = obj instanceof String ? (String) obj : null;
        if (str != null) {
            if (!StringsKt.isBlank(str)) {
                value = str;
            }
            if (value == null) {
                value = "";
            }
        } else {
            value = "";
        }

        Double price = StringsKt.toDoubleOrNull(value);

        return (price != null ? price.doubleValue() : 0.0d) > 0.0d;
    }

    @Override
    public void getC2SToken(Context context, Map p1, Map p2, TPBaseAdapter.OnC2STokenListener listener) {
        Object obj;
        if (p1 != null) {
            obj = p1.get("h81m");
        } else {
            obj = null;
        }
        String str = (String) obj;
        // A missing "h81m" entry leaves the key empty rather than null, so later map lookups use
        // "".
        this.adKey = str != null ? str : "";
    }

    public final void notifyAdapterLoaded() {

        TPLoadAdapterListener loadAdapterListener = this.adapter.mLoadAdapterListener;
        if (loadAdapterListener != null) {
            // No ad object is passed to the listener, and nothing happens if no listener is set.
            loadAdapterListener.loadAdapterLoaded(null);
        }
    }
}
