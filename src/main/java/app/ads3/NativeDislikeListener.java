/*
 * Closes the owning NativeAdHolder, passing 0, when the close button of the AnyThink native ad is
 * clicked; no other event is handled.
 */
package app.ads3;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

public final class NativeDislikeListener extends ATNativeDislikeListener {
    public final NativeAdHolder owner;

    public NativeDislikeListener(NativeAdHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        this.owner.close(0);
    }
}
