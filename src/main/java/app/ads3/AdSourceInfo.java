/*
 * Holds the identity of an ad source (app, placement, source name and id, type, network, currency
 * and extra), read from a bid JSON object and written back out under separate output keys. Missing
 * input keys become empty strings. hasBidData tells whether any of source name, source id,
 * currency or extra is set. Neither constructor fills the creative link fields; markup starts as
 * an empty string.
 */
package app.ads3;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdSourceInfo {
    public String adSourceName;
    public String adSourceId;
    public String appId;
    public String currency;
    public String extra;
    public String networkName;
    public String placementId;
    public String sourceType;
    /** The creative's links and markup, for the creative events. */
    public String remoteUrl;
    public String markup = "";
    public String clickUrl;
    public String landingUrl;
    public String storeUrl;
    public String imageUrl;

    /**
     * Leaves every field null except markup, which starts empty.
     */
    public AdSourceInfo() {
    }

    /**
     * optString with a "" fallback turns a missing key into an empty string rather than null, so
     * toJson and hasBidData see "".
     */
    public AdSourceInfo(JSONObject jSONObject) {
        this.appId = jSONObject.optString(BidJsonKeys.appIdKey, "");
        this.placementId = jSONObject.optString(BidJsonKeys.placementIdKey, "");
        this.adSourceName = jSONObject.optString(BidJsonKeys.adSourceNameKey, "");
        this.adSourceId = jSONObject.optString(BidJsonKeys.adSourceIdKey, "");
        this.sourceType = jSONObject.optString(BidJsonKeys.sourceTypeKey, "");
        this.networkName = jSONObject.optString(BidJsonKeys.networkNameKey, "");
        this.currency = jSONObject.optString(BidJsonKeys.currencyKey, "");
        this.extra = jSONObject.optString(BidJsonKeys.extraKey, "");
    }

    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // Each field is written only when its output key name is non-empty, so a blank key
            // constant in BidJsonKeys drops that field from the result.
            if (!TextUtils.isEmpty(BidJsonKeys.placementIdOutKey)) {
                jSONObject.put(BidJsonKeys.placementIdOutKey, this.placementId);
            }
            // source type is only written when no network name is known
            if ((TextUtils.isEmpty(this.networkName) || "null".equalsIgnoreCase(this.networkName)) && !TextUtils.isEmpty(BidJsonKeys.sourceTypeOutKey)) {
                jSONObject.put(BidJsonKeys.sourceTypeOutKey, this.sourceType);
            }
            if (!TextUtils.isEmpty(BidJsonKeys.currencyOutKey)) {
                jSONObject.put(BidJsonKeys.currencyOutKey, this.currency);
            }
            if (!TextUtils.isEmpty(BidJsonKeys.adSourceNameOutKey)) {
                jSONObject.put(BidJsonKeys.adSourceNameOutKey, this.adSourceName);
            }
            if (!TextUtils.isEmpty(BidJsonKeys.adSourceIdOutKey)) {
                jSONObject.put(BidJsonKeys.adSourceIdOutKey, this.adSourceId);
            }
            if (!TextUtils.isEmpty(BidJsonKeys.networkNameOutKey)) {
                jSONObject.put(BidJsonKeys.networkNameOutKey, this.networkName);
            }
            if (!TextUtils.isEmpty(BidJsonKeys.appIdOutKey)) {
                jSONObject.put(BidJsonKeys.appIdOutKey, this.appId);
            }
            // The extra field uses the same key name for input and output.
            if (!TextUtils.isEmpty(BidJsonKeys.extraKey)) {
                jSONObject.put(BidJsonKeys.extraKey, this.extra);
            }
            return jSONObject;
        } catch (JSONException e) {
            // The JSONException from put is rethrown unchecked, so callers need no checked
            // handling.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final String toString() {
        return "";
    }

    /**
     * Returns true as soon as one of the four fields is non-empty; appId, placementId, networkName
     * and sourceType never count. For example, an object with only placementId set returns false.
     */
    public final boolean hasBidData() {
        if (!TextUtils.isEmpty(this.adSourceName)) {
            return true;
        }
        if (!TextUtils.isEmpty(this.adSourceId)) {
            return true;
        }
        if (!TextUtils.isEmpty(this.currency)) {
            return true;
        }
        return !TextUtils.isEmpty(this.extra);
    }
}
