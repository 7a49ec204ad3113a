/*
 * Carries an ad configuration as Gson-mapped JSON: a list of per-unit items plus one block of
 * extra settings, each field bound to a short serialized key. The same object is the request body
 * that DbIdService posts, so callers fill it through the setters before sending and read the list
 * back with getItems. Both nested classes are mutable holders with no checks of their own, so
 * every field keeps whatever JSON or a setter gives it, including null where a field is marked
 * Nullable. The serialized keys, not the Java field names, define the JSON, so renaming a field
 * leaves the wire format unchanged.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfigResponse4 {


    /**
     * Null when the JSON has no such key, and getItems then returns null, not an empty list.
     */
    @SerializedName(value = "cyfo")
    @Nullable
    private List<ConfigItem> items;

    /**
     * Null when the key is missing; setExtra replaces the whole block at once.
     */
    @SerializedName(value = "mhml")
    @Nullable
    private ConfigExtra extra;

    public ConfigResponse4() {
    }

    /**
     * Returns the stored list itself as a raw List, so a caller that changes it changes this
     * object's items.
     */
    public final List getItems() {
        return this.items;
    }

    /**
     * Stores the given list reference; since ArrayList is a List, it fits the field directly.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final void setExtra(ConfigExtra extra) {
        this.extra = extra;
    }

    @Override
    @NotNull
    public final String toString() {
        return "";
    }

    public ConfigResponse4(int flags) {
    }


    /**
     * One ad unit entry in the item list, with unit id, source name, price, priority, weight,
     * timestamp and an extra-info string.
     */
    public static final class ConfigItem {
        @SerializedName(value = "o4m6")
        @Nullable
        private String adUnitId;

        @SerializedName(value = "wt94")
        private int priority;

        @SerializedName(value = "i7v9")
        @Nullable
        private String sourceName;

        /**
         * Boxed so that a price missing from the JSON stays null; once setPrice has run, it holds
         * the boxed primitive and is no longer null.
         */
        @SerializedName(value = "m3g8")
        @Nullable
        private Double price;

        @SerializedName(value = "o9ya")
        private int weight;

        @SerializedName(value = "mkw6")
        private long timestamp;

        /**
         * Set to an empty string so that an item built through the no-argument constructor has a
         * value even when the JSON leaves this key out.
         */
        @SerializedName(value = "bukm")
        @NotNull
        private String extraInfo = "";

        public final void setPrice(double price) {
            this.price = price;
        }

        public final void setWeight(int weight) {
            this.weight = weight;
        }

        public final void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public final void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public final void setPriority(int priority) {
            this.priority = priority;
        }

        public final void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public final void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        @Override
        @NotNull
        public final String toString() {
            return "";
        }
    }



    /**
     * Response-wide settings: counters and limits, two timing values, and string keys, ids and
     * tokens.
     */
    public static final class ConfigExtra {


        @SerializedName(value = "ncww")
        private int limit;

        @SerializedName(value = "loxb")
        @Nullable
        private String cacheKey;

        @SerializedName(value = "o815")
        @Nullable
        private String extraUrl;

        @SerializedName(value = "o9ya")
        private int weight;

        @SerializedName(value = "zec3")
        private long expireMs;

        @SerializedName(value = "sq5f")
        private long startMs;

        @SerializedName(value = "wt94")
        private int priority;

        /**
         * No setter exists for this field, so its value comes from JSON, and resetRequestCount is
         * the only code here that writes it.
         */
        @SerializedName(value = "eqn1")
        private int requestCount;

        @SerializedName(value = "x6x0")
        private int maxAds;

        @SerializedName(value = "bwrw")
        @Nullable
        private String adTypeName;

        @SerializedName(value = "eh79")
        @Nullable
        private String sdkName;

        @SerializedName(value = "n6zm")
        @Nullable
        private String appKey;

        @SerializedName(value = "c6fd")
        @Nullable
        private String placementKey;

        @SerializedName(value = "p6x0")
        @Nullable
        private String userId;

        @SerializedName(value = "l6uv")
        @Nullable
        private String bidFloor;

        @SerializedName(value = "h81m")
        @Nullable
        private String defaultConfig;

        @SerializedName(value = "ubac")
        @Nullable
        private String bidToken;

        public ConfigExtra() {
        }

        public final void setMaxAds(int maxAds) {
            this.maxAds = maxAds;
        }

        public final void setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
        }

        public final void setSdkName(String sdkName) {
            this.sdkName = sdkName;
        }

        /**
         * Sets the count back to zero; nothing in this class increments it.
         */
        public final void resetRequestCount() {
            requestCount = 0;
        }

        public final void setPlacementKey(String placementKey) {
            this.placementKey = placementKey;
        }

        public final void setWeight(int weight) {
            this.weight = weight;
        }

        public final void setUserId(String userId) {
            this.userId = userId;
        }

        public final void setLimit(int limit) {
            this.limit = limit;
        }

        public final void setBidToken(String bidToken) {
            this.bidToken = bidToken;
        }

        public final void setPriority(int priority) {
            this.priority = priority;
        }

        public final void setExtraUrl(String extraUrl) {
            this.extraUrl = extraUrl;
        }

        public final void setBidFloor(String bidFloor) {
            this.bidFloor = bidFloor;
        }

        public final void setAdTypeName(String adTypeName) {
            this.adTypeName = adTypeName;
        }

        public final void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        @Override
        @NotNull
        public final String toString() {
            return "";
        }

        public ConfigExtra(int flags) {
        }
    }
}
