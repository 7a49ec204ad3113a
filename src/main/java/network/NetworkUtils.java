package network;

/** Where the TradPlus interstitial adapter registers each interstitial it makes; nothing here watches them. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static void register(Object ad) {
    }
}
