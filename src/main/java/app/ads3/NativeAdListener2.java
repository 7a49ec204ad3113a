/*
 * Forwards AnyThink native ad events to its NativeAdHolder. Clicks and impressions are passed on.
 * When an impression carries ad info, it is also converted to ImpressionData, its revenue goes to
 * the holder's impression tracker, and then the holder reports the data. Video and deeplink
 * callbacks are ignored.
 */
package app.ads3;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;

import mapping.AdInfoMapper;

public final class NativeAdListener2 implements ATNativeEventExListener {
    public final NativeAdHolder owner;

    public NativeAdListener2(NativeAdHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        owner.notifyClicked();
    }

    @Override
    public final void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        owner.notifyImpression();
        // Without ad info the impression is still signalled, but nothing is tracked or reported.
        if (atAdInfo != null) {
            final ImpressionData data = AdInfoMapper.toImpressionData(atAdInfo);
            final NativeAdHolder holder = owner;
            holder.impressionTracker.track(atAdInfo, data.revenue);
            holder.reportImpression(data);
        }
    }

    @Override
    public final void onAdVideoEnd(ATNativeAdView atNativeAdView) {
    }

    @Override
    public final void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
    }

    @Override
    public final void onAdVideoStart(ATNativeAdView atNativeAdView) {
    }

    @Override
    public final void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean z) {
    }
}
