package app.ads3;

/** A TradPlus ad's network id (a decimal string) as the network code the load checks count under; 0 when it is no number. */
public final class TradPlusNetworks {
    private TradPlusNetworks() {
    }

    public static int networkCode(String adNetworkId) {
        try {
            return Integer.parseInt(adNetworkId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
