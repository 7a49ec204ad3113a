/*
 * Gson target for a bid response. It holds a network list and an ad list under the serialized keys
 * shown; both are marked not null and are read through their getters.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class BidResponse extends BaseResponseParser {
    @SerializedName("pi")
    @NotNull
    private List<NetworkConfig> networkList;
    @SerializedName("ph")
    @NotNull
    private List<ConfigPair> adList;

    @Override
    public String toString() {
        return "";
    }

    public final List getAdList() {
        return this.adList;
    }

    public final List getNetworkList() {
        return this.networkList;
    }
}
