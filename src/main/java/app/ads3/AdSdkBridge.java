/*
 * Declares what an ad network bridge offers: setup from remote config, ad loading and a test-mode
 * switch.
 */
package app.ads3;

import android.content.Context;

public interface AdSdkBridge {
    void initialize(Context context, ConfigResponse2 remoteConfig);

    AdSourceInfo loadAd(Object context, AdPlatform params, AdType callback);

    void setTestMode(boolean enable);
}
