/*
 * Holds one ad report entry that Gson fills from JSON through the short serialized keys; of its
 * five fields, only the network body and the timestamp can be read from outside.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class AdReportRecord {



    @SerializedName("hcb8")
    private int count;

    @SerializedName("mkw6")
    private long timestamp;

    @SerializedName("n019")
    private int retryCount;

    @SerializedName("sky1")
    private int errorCode;

    /**
     * Left null when the JSON has no such key, and getNetwork then returns null.
     */
    @Nullable
    @SerializedName("wids")
    private BidResponseBody network;

    public AdReportRecord() {
    }

    public final BidResponseBody getNetwork() {
        return this.network;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final String toString() {
        return "";
    }
}
