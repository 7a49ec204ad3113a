/*
 * Gson model for remote config: an optional ConfigData under "wids", holding a title, a label and
 * an optional list of entries.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 远程配置封装类，包含配置信息
 */
public final class RemoteConfig2 {

    // 配置信息，可能为空
    @SerializedName("wids")
    @Nullable
    private ConfigData config;

    public final static class ConfigData {
        // 标题
        @SerializedName("vemk")
        @NotNull
        private final String title;

        // 标签
        @SerializedName("juy1")
        @NotNull
        private final String label;

        // 配置项列表，可能为空
        @SerializedName("h7o5")
        @Nullable
        private List<ConfigEntry> items;

        /**
         * The no-argument constructor gives title and label empty-string defaults, so the getters
         * return "" instead of null when the JSON lacks those keys.
         */
        public ConfigData() {
            this.title = "";
            this.label = "";
        }

        public final String getLabel() {
            return this.label;
        }

        public final String getTitle() {
            return this.title;
        }

        /**
         * Returns null when the "h7o5" key was absent.
         */
        @Nullable
        public final java.util.List getItems() {
            return this.items;
        }
    }
}
