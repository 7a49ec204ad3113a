/*
 * Gson model of a config payload: a key string, a ConfigData with a title and a list of ConfigItem
 * entries, and a ConfigExtra wrapping one string. The JSON names come only from the SerializedName
 * values, so Java fields can be renamed freely, but changing an annotation changes the wire
 * format.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ConfigResponse3 {

    @SerializedName("juy1")
    @NotNull
    private final String key;

    @SerializedName("g3wu")
    @NotNull
    private final ConfigData data;

    @SerializedName("x0mg")
    @NotNull
    private final ConfigExtra extra;

    public ConfigResponse3(String key, ConfigData data, ConfigExtra extra) {
        this.key = key;
        this.data = data;
        this.extra = extra;
    }

    public static final class ConfigData {

        @SerializedName("juy1")
        @NotNull
        private final String title;

        @SerializedName("vnsu")
        @NotNull
        private final List<ConfigItem> items;

        /**
         * Takes an ArrayList but stores it as a List, so any list Gson produces also fits the
         * field.
         */
        public ConfigData(String title, ArrayList items) {
            this.title = title;
            this.items = items;
        }

        public static final class ConfigItem {

            @SerializedName("u752")
            private final int order;

            @SerializedName("fu9u")
            private final int version;

            /**
             * Holds the timeout in milliseconds, as the constructor's timeout argument is stored
             * unchanged.
             */
            @SerializedName("pmi3")
            private final long timeoutMillis;

            /**
             * The constructor always writes version 1, so a different version can only come from
             * deserialized JSON.
             */
            public ConfigItem(int orderIndex, long timeout) {
                this.order = orderIndex;
                this.version = 1;
                this.timeoutMillis = timeout;
            }
        }
    }

    public static final class ConfigExtra {
        @SerializedName("juy1")
        @NotNull
        private final String value;

        /**
         * The no-argument form gives an empty value instead of null, which keeps the NotNull field
         * filled.
         */
        public ConfigExtra() {
            this.value = "";
        }

        public ConfigExtra(String str) {
            this.value = str;
        }
    }
}
