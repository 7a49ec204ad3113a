/*
 * Holds one configuration entry as read by Gson: a list of segment ids, a version, a label and a
 * timestamp, each under a short JSON key. The class only reads and writes these fields, and
 * toString returns an empty string.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ConfigItem {
    @SerializedName("nr39")
    @Nullable
    private List<Integer> segmentIds = null;

    @SerializedName("kxvh")
    @Nullable
    private final Integer version = null;

    @SerializedName("acat")
    @Nullable
    private String label = null;

    @SerializedName("x9if")
    private long timestamp = 0;

    @Override
    public final String toString() {
        return "";
    }

    @Nullable
    public final List<Integer> getSegmentIds() {
        return segmentIds;
    }

    public final void setTimestamp(long j) {
        this.timestamp = j;
    }

    public final void setLabel(@Nullable String str) {
        this.label = str;
    }

    public final void setSegmentIds(@Nullable List<Integer> list) {
        this.segmentIds = list;
    }

    @Nullable
    public final Integer getVersion() {
        return this.version;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
