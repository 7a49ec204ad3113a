/*
 * A Gson-mapped model of remote ad configuration, where every field is bound to a short serialized
 * key. The root's wids holds a PlacementConfig. That has a list of PlacementItem, each with a list
 * of AdSettings bidders, plus SizeConfig extras and a BiddingConfig fallback. The fallback holds
 * the network, priority, size-list and extra entries. All classes have no-argument constructors,
 * so a key missing from the JSON keeps its field initializer: 0, false or null unless a default is
 * written out. Getters return the stored lists and objects themselves, and a missing list comes
 * back as null.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteConfig {
    /**
     * Null when the "wids" key is absent.
     */
    @SerializedName("wids")
    @Nullable
    private PlacementConfig wids;

    public RemoteConfig() {
    }

    public final PlacementConfig getWids() {
        return this.wids;
    }

    public final void setWids(PlacementConfig placementConfig) {
        this.wids = placementConfig;
    }

    /**
     * Ignores its argument and leaves wids null, just like the no-argument constructor.
     */
    public RemoteConfig(int i) {
    }

    /**
     * Settings for one bidder inside PlacementItem.bidders. bannerSize 4, cacheSize 2 and an empty
     * adType remain when their keys are missing.
     */
    public static final class AdSettings {
        @SerializedName("u752")
        private int bannerSize = 4;
        /**
         * Uses the same "mkw6" key that AppOpenShowCoroutine writes the ad's timeout under.
         */
        @SerializedName("mkw6")
        private long timeoutMillis;
        @SerializedName("mwt4")
        private int loadTimeout;
        @SerializedName("ohwc")
        private double priceFloor;
        @SerializedName("u9f2")
        private int maxAttempts;
        @SerializedName("dzjs")
        private int cacheSize = 2;
        @SerializedName("h0f9")
        private int preloadCount;
        @SerializedName("jepc")
        private int showDelay;
        @SerializedName("wl8p")
        private int retryCount;
        @SerializedName("afe7")
        @NotNull
        private String adType = "";
        @SerializedName("macg")
        private int refreshRate;

        public final String getAdType() {
            return this.adType;
        }

        public final int getBannerSize() {
            return this.bannerSize;
        }

        public final int getMaxAttempts() {
            return this.maxAttempts;
        }

        public final int getLoadTimeout() {
            return this.loadTimeout;
        }

        public final double getPriceFloor() {
            return this.priceFloor;
        }

        public final long getTimeoutMillis() {
            return this.timeoutMillis;
        }

        public final int getCacheSize() {
            return this.cacheSize;
        }

        public final int getRefreshRate() {
            return this.refreshRate;
        }

        public final int getPreloadCount() {
            return this.preloadCount;
        }

        public final int getShowDelay() {
            return this.showDelay;
        }

        public final int getRetryCount() {
            return this.retryCount;
        }
    }

    /**
     * One entry of BiddingConfig.networks. Its "svne" key matches the label key
     * AppOpenShowCoroutine writes.
     */
    public static final class ItemConfig {
        @SerializedName("irpn")
        private int level;
        @SerializedName("svne")
        @NotNull
        private String label = "";

        public final int getLevel() {
            return this.level;
        }

        public final String getLabel() {
            return this.label;
        }
    }

    /**
     * One entry of BiddingConfig.priorities. A numeric value still at -1 means its key was absent,
     * which keeps it apart from an explicit 0.
     */
    public static final class PriceRangeConfig {
        @SerializedName("s22w")
        private double step = -1.0D;
        @SerializedName("irpn")
        private int rank = -1;
        @SerializedName("h80b")
        private double maxValue = -1.0D;
        @SerializedName("rjla")
        private double minValue = -1.0D;
        @SerializedName("mocv")
        @NotNull
        private String network = "";

        public final int getRank() {
            return this.rank;
        }

        public final String getNetwork() {
            return this.network;
        }

        public final double getMinValue() {
            return this.minValue;
        }
    }

    /**
     * One entry of PlacementConfig.extraItems. Its "u752" key is the same one AdSettings uses for
     * bannerSize, and it defaults to 4 in the same way.
     */
    public static final class SizeConfig {
        @SerializedName("u752")
        private int width = 4;
        @SerializedName("fngp")
        @NotNull
        private String sizeKey = "";

        public final int getWidth() {
            return this.width;
        }

        public final String getSizeKey() {
            return this.sizeKey;
        }
    }

    /**
     * A list of unit id strings, held as BiddingConfig.sizeConfig.
     */
    public static final class StringListConfig {
        @SerializedName("wqrx")
        @Nullable
        private List<String> adUnitIds;

        public final List getAdUnitIds() {
            return this.adUnitIds;
        }
    }

    /**
     * One placement entry. weight and minPrice default to 2. Its "irpn" key is shared with
     * ItemConfig.level and PriceRangeConfig.rank, and "h81m" is the key AppOpenAdHandler reads its
     * request id from.
     */
    public static final class PlacementItem {
        @SerializedName("glkj")
        private int priority;
        @SerializedName("nap3")
        private int weight = 2;
        @SerializedName("rdv0")
        @Nullable
        private List<AdSettings> bidders;
        @SerializedName("irpn")
        private int minPrice = 2;
        @SerializedName("h81m")
        @NotNull
        private String networkName = "";

        public final int getMinPrice() {
            return this.minPrice;
        }

        public final List getBidders() {
            return this.bidders;
        }

        public final int getWeight() {
            return this.weight;
        }

        public final String getNetworkName() {
            return this.networkName;
        }

        public final int getPriority() {
            return this.priority;
        }
    }

    public static final class PlacementConfig {
        @SerializedName("d884")
        @Nullable
        private List<SizeConfig> extraItems;
        @SerializedName("gqgv")
        @Nullable
        private List<PlacementItem> items;
        @SerializedName("tqeh")
        @Nullable
        private BiddingConfig fallbackConfig;
        @SerializedName("juy1")
        @NotNull
        private String placementId = "";

        public final List getItems() {
            return this.items;
        }

        /**
         * Replaces the whole list reference and does not merge with the old one.
         */
        public final void setExtraItems(ArrayList list) {
            this.extraItems = list;
        }

        public final List getExtraItems() {
            return this.extraItems;
        }

        public final BiddingConfig getFallbackConfig() {
            return this.fallbackConfig;
        }

        public final String getPlacementId() {
            return this.placementId;
        }
    }

    /**
     * Fallback bidding settings. Missing keys leave floor at 1.0, ceiling at -1.0, mode at 1 and
     * maxRetries at 0.
     */
    public static final class BiddingConfig {
        @SerializedName("ypr6")
        private int maxRetries;
        @SerializedName("colf")
        @Nullable
        private List<ItemConfig> networks;
        @SerializedName("t33f")
        private double floor = 1.0D;
        @SerializedName("k4tr")
        @Nullable
        private List<PriceRangeConfig> priorities;
        @SerializedName("kidb")
        private double ceiling = -1.0D;
        @SerializedName("u0m2")
        private int mode = 1;
        @SerializedName("acjt")
        @Nullable
        private StringListConfig sizeConfig;
        @SerializedName("vemk")
        @Nullable
        private List<ConfigEntry> extras;

        public final StringListConfig getSizeConfig() {
            return this.sizeConfig;
        }

        public final List getNetworks() {
            return this.networks;
        }

        public final int getMaxRetries() {
            return this.maxRetries;
        }

        public final double getFloor() {
            return this.floor;
        }

        public final int getMode() {
            return this.mode;
        }

        public final List getExtras() {
            return this.extras;
        }

        public final List getPriorities() {
            return this.priorities;
        }
    }
}
