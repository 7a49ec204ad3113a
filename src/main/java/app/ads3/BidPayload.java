/*
 * Holds one bid as read by Gson, with each tagged field bound to a short JSON key. It also keeps
 * untagged fields for when the bid arrived and which ad it was for, filled by setTimestamp and
 * setAdInfo. Gson by default also reads and writes these untagged non-transient fields under their
 * own names. toString returns an empty string, so logging the object shows none of its contents.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class BidPayload {
    @SerializedName("b7zj")
    @Nullable
    private String campaignId;
    @SerializedName("bdoa")
    @Nullable
    private String currency;
    @SerializedName("o6l7")
    @Nullable
    private String dealId;
    @SerializedName("sxdf")
    @Nullable
    private ExpInfo extras;
    @SerializedName("xnuh")
    @Nullable
    private String lineItemId;
    @SerializedName("a4sl")
    @Nullable
    private String bidder;
    @SerializedName("jq0n")
    @Nullable
    private String sessionToken;
    /**
     * A primitive, so when the key is absent from the JSON it stays 0.0.
     */
    @SerializedName("fdrv")
    private double price;

    public BidPayload() {}

    @Override
    public final String toString() {
        return "";
    }

    @Nullable
    public final String getLineItemId() {
        return this.lineItemId;
    }

    public final void setPrice(double d) {
        this.price = d;
    }

    public final void setLineItemId(@Nullable String str) {
        this.lineItemId = str;
    }

    @Nullable
    public final ExpInfo getExtras() {
        return this.extras;
    }

    public final void setCampaignId(@Nullable String str) {
        this.campaignId = str;
    }

    @Nullable
    public final String getCampaignId() {
        return this.campaignId;
    }

    public final void setDealId(@Nullable String str) {
        this.dealId = str;
    }

    @Nullable
    public final String getDealId() {
        return this.dealId;
    }

    public final void setCurrency(@Nullable String str) {
        this.currency = str;
    }

    @Nullable
    public final String getCurrency() {
        return this.currency;
    }

    public final double getPrice() { return this.price; }

    /**
     * The int argument is ignored, and every field keeps its default.
     */
    public BidPayload(int i) {}

    /** When the bid was received, and the ad it was for (the bid report's fields). */
    public long timestamp;
    public String adUnitId;
    public int platformId;
    public int slot;

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Sets all three ad fields in one call.
     */
    public final void setAdInfo(String adUnitId, int platformId, int slot) {
        this.adUnitId = adUnitId;
        this.platformId = platformId;
        this.slot = slot;
    }
}
