/*
 * Preload callback whose three handlers are empty, so preload success, failure and exhaustion are
 * all ignored.
 */
package app.ads3;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.preload.PreloadCallbackV2;

public final class PreloadListener extends PreloadCallbackV2 {
    @Override
    public final void onAdFailedToPreload(String str, AdError adError) {
    }

    @Override
    public final void onAdPreloaded(String str, ResponseInfo responseInfo) {
    }

    @Override
    public final void onAdsExhausted(String str) {
    }
}
