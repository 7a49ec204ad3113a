package app.ads3;

import networks.AdNetworks;

/** A TopOn network firm id as the app's network type (AdNetworks' mapping). */
public final class NetworkFirms {
    private NetworkFirms() {
    }

    public static int toNetworkType(int networkFirmId) {
        return AdNetworks.mapNetwork(networkFirmId);
    }
}
