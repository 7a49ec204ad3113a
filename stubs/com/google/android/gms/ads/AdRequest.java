/* Stand-in for Google Mobile Ads (play-services-ads; not served here, see StandInAd.java). */
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    /**
     * This stub exposes targeting and extras as public maps, where Google's AdRequest offers
     * getters instead.
     */
    public final Map<String, String> customTargeting;
    public final Map<Class<?>, Bundle> networkExtras;

    AdRequest(Builder builder) {
        customTargeting = builder.customTargeting;
        networkExtras = builder.networkExtras;
    }

    public static final class Builder {
        final Map<String, String> customTargeting = new HashMap<>();
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
