/*
 * Turns a bid response JSON string into a map of BidEntry objects keyed by their tag. It returns
 * null for empty input, for a missing or empty bids member, for malformed JSON, or when no entry
 * could be built. Otherwise the returned object holds only the entries that parsed.
 */
package app.ads3;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BidResponseParser extends BaseResponseParser {
    public ConcurrentHashMap bidEntries; // BidEntry map

    @Override
    public final String toString() {
        return "";
    }

    public static BidResponseParser parseBidResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObj = new JSONObject(json);

            // The bids member is read as text and parsed again. A non-object value makes the
            // second parse throw, and the outer catch then returns null.
            String bidsJson = jsonObj.optString(BidJsonKeys.BIDS);
            if (TextUtils.isEmpty(bidsJson)) return null;

            ConcurrentHashMap bids = new ConcurrentHashMap();
            JSONObject bidsObj = new JSONObject(bidsJson);
            Iterator keys = bidsObj.keys();
            String tag = null;
            while (keys.hasNext()) {
                // Each entry has its own try, so one bad entry is skipped and the rest are kept.
                try {

                    tag = (String) keys.next();

                    JSONObject bidItem = bidsObj.optJSONObject(tag);
                    // Tags whose value is not a JSON object are skipped.
                    if (bidItem == null) {
                        continue;
                    }

                    BidEntry bidEntry = new BidEntry();
                    bidEntry.adId = bidItem.optString(BidJsonKeys.AD_ID);

                    String valuesJson = bidItem.optString(BidJsonKeys.VALUES);
                    // values is assigned only when the text is non-empty. Text that is not a JSON
                    // array makes this entry fail and be skipped.
                    if (!TextUtils.isEmpty(valuesJson)) {
                        bidEntry.values = new JSONArray(valuesJson);
                    }

                    bids.put(tag, bidEntry);

                } catch (Exception e) {
                    continue;
                }
            }

            // Returns null even when the input parsed, if no entry survived.
            if (bids.isEmpty()) {
                return null;
            }

            BidResponseParser bidResponse = new BidResponseParser();
            bidResponse.bidEntries = bids;

            return bidResponse;
        } catch (Exception e) {
            return null;
        }
    }
}
