/*
 * Interface that reports ad readiness and fetches a C2S token for a TradPlus listener.
 */
package app.ads3;

import android.content.Context;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

import java.util.Map;

public interface C2STokenProvider {
    boolean isAdReady();

    void getC2SToken(Context context, Map localExtras, Map serverExtras, TPBaseAdapter.OnC2STokenListener listener);
}
