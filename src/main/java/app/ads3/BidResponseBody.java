/*
 * Gson target for a bid response body: a bid payload, a bid id, a currency and a session id, each
 * of which may be null. Only the bid and the currency have getters.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class BidResponseBody {
    @SerializedName("bid")
    @Nullable
    private BidPayload bid;
    @SerializedName("bidid")
    @Nullable
    private String bidId;
    @SerializedName("cur")
    @Nullable
    private String currency;
    @SerializedName("jq0n")
    @Nullable
    private String sessionId;

    @Override
    public String toString() {
        return "";
    }

    public final BidPayload getBid() {
        return this.bid;
    }

    public final String getCurrency() {
        return this.currency;
    }
}
