/*
 * Gson model of a waterfall reply: a start index, an end index and a nullable list of
 * AdReportRecord entries. Only the list has a getter, and it may return null. toString always
 * gives an empty string.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class WaterfallResponse {
    @SerializedName("ja4d")
    private int startIndex;
    @SerializedName("mpaf")
    private int endIndex;
    @SerializedName("c4u3")
    private @Nullable List<AdReportRecord> networks;

    public final List getNetworks(){
        return networks;
    }
    @Override
    public final String toString() {
        return "";
    }
}
