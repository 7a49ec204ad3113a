package mapping;

import networks.AdNetworks;

/** A TopOn network firm id as the app's network type (AdNetworks' mapping), under the names its callers use. */
public final class AdInfoMapper {
    private AdInfoMapper() {
    }

    public static int indexOf(int networkFirmId) {
        return AdNetworks.mapNetwork(networkFirmId);
    }

    public static int networkCode(int networkFirmId) {
        return AdNetworks.mapNetwork(networkFirmId);
    }
}
