/*
 * Gson model for a remote ad config with short JSON key names. Only adSettings is exposed, and
 * Settings groups three optional sections, each null when its key is absent.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class RemoteConfig3 {

    /**
     * Gson builds this class through its no-argument constructor, so a missing key leaves this
     * true, while retryCount stays 0.
     */
    @SerializedName("mpaf")
    private boolean enabled = true;
    @SerializedName("kogp")
    private int retryCount;
    @SerializedName("wids")
    @Nullable
    private Settings adSettings;

    public final Settings getAdSettings() {
        return this.adSettings;
    }


    public static final class Settings {
        @SerializedName("x0mg")
        @Nullable
        private RemoteConfig2.ConfigData waterfall;
        @SerializedName("g3wu")
        @Nullable
        private ConfigResponse2 floor;
        @SerializedName("gx0f")
        @Nullable
        private RemoteConfig.PlacementConfig frequency;

        public final RemoteConfig.PlacementConfig getFrequency() {
            return frequency;
        }

        public final RemoteConfig2.ConfigData getWaterfall() {
            return waterfall;
        }

        public final ConfigResponse2 getFloor() {
            return floor;
        }
    }
}
