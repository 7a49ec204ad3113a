/*
 * Part of the ad-network stand-ins (see README, Stand-ins): the ad mediation's config service, which the program
 * asks at start for its ad units' networks (app.ads3.ConfigSyncJob through AdConfigManager.api). The code names
 * no request path for it (the keys are the mediation's own protocol), and there is no such service here, so this
 * answers one plain config as the service's JSON, which the program parses itself (RemoteConfig3): section
 * "gx0f" (RemoteConfig.PlacementConfig, version "juy1") lists per ad unit ("h81m") and source network ("irpn")
 * the network's units ("rdv0": network "u752", unit id "afe7", price "ohwc", bid type "mwt4": 2, a source with a
 * set price, as the ad events write a source that is not bidding), naming the stand-in networks' units:
 * the interstitial unit IAD_PUB_1003919 on TopOn (26, whose stand-in fills) and TradPlus (22, no fill), and the
 * native unit IAD_PUB_1003920 and the news banner's unit (adshow.BannerAd's YOUR_PUBLISHER_ID) each on an AdMob
 * source (4) under TopOn.
 */
package standin;

public final class AdConfigSource {
    public static final String CONFIG = "{\"wids\":{\"gx0f\":{\"juy1\":\"standin-1\",\"gqgv\":["
            + "{\"h81m\":\"IAD_PUB_1003919\",\"irpn\":26,\"rdv0\":[{\"u752\":26,\"afe7\":\"insert_topon\",\"ohwc\":1.0,\"mwt4\":2}]},"
            + "{\"h81m\":\"IAD_PUB_1003919\",\"irpn\":22,\"rdv0\":[{\"u752\":22,\"afe7\":\"insert_tradplus\",\"ohwc\":0.5,\"mwt4\":2}]},"
            + "{\"h81m\":\"IAD_PUB_1003920\",\"irpn\":4,\"rdv0\":[{\"u752\":26,\"afe7\":\"native_admob\",\"ohwc\":1.0,\"mwt4\":2}]},"
            + "{\"h81m\":\"YOUR_PUBLISHER_ID\",\"irpn\":4,\"rdv0\":[{\"u752\":26,\"afe7\":\"banner_admob\",\"ohwc\":1.0,\"mwt4\":2}]}"
            + "]}}}";

    /** The config for the snapshot of what the app holds; this one answers the same config whatever it holds. */
    public String fetch(String snapshot) {
        return CONFIG;
    }
}
