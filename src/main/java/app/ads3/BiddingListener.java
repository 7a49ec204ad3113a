/*
 * Tracks, across TradPlus bidding callbacks, the highest eCPM seen and the network that offered
 * it, writing both into two holder objects supplied by the creator, who keeps references to them
 * and can read the result. Only onBiddingEnd changes state; every other listener callback just
 * reads layer and returns. Both branches of onBiddingEnd's switch run the same comparison, so
 * layer does not change the outcome.
 */
package app.ads3;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

public final class BiddingListener implements LoadAdEveryLayerListener {
    /**
     * Holder whose n field carries the best bid so far as a Double; a null there counts as 0.0.
     */
    public final fb.x_2 bestEcpm;
    /**
     * Holder whose n field receives the adNetworkId of the bid stored in bestEcpm; it is written
     * only together with that bid, so the two stay paired.
     */
    public final fb.x_2 bestNetwork;
    /**
     * Selects the switch branch in onBiddingEnd; any value other than 0 takes the default branch.
     */
    public final int layer;

    /**
     * The holders are stored by reference, so updates made by this listener are visible to whoever
     * passed them in.
     */
    public BiddingListener(fb.x_2 bestEcpm, fb.x_2 bestNetwork, String tag, String logTag, int layer) {
        this.layer = layer;
        this.bestEcpm = bestEcpm;
        this.bestNetwork = bestNetwork;
    }

    private final void setLoading(boolean loading) {
    }

    private final void setReady(boolean ready) {
    }

    private final void logAllLoaded(String placement) {
    }

    private final void logIsLoading(String placement) {
    }

    private final void logStartLoad(String placement) {
    }

    private final void onLayerStartFlag(TPAdInfo info) {
    }

    private final void logLayerLoaded(TPAdInfo info) {
    }

    private final void logLayerStart(TPAdInfo info) {
    }

    private final void logLayerFailed(TPAdError error, TPAdInfo info) {
    }

    private final void logBiddingFailed(TPAdError error, TPAdInfo info) {
    }

    private final void onLayerLoadedFlag(TPAdInfo info) {
    }

    private final void onBiddingStartFlag(TPAdInfo info) {
    }

    private final void onBiddingEndFlag(TPAdInfo info) {
    }

    private final void logBiddingStart(String placement) {
    }

    @Override
    public final void onAdAllLoaded(boolean allLoaded) {
        int i = layer;
    }

    @Override
    public final void onAdIsLoading(String adUnitId) {
        int i = layer;
    }

    @Override
    public final void onAdStartLoad(String adUnitId) {
        int i = layer;
    }

    @Override
    public final void onBiddingStart(TPAdInfo info) {
        int i = layer;
    }

    @Override
    public final void oneLayerLoadFailed(TPAdError error, TPAdInfo info) {
        int i = layer;
    }

    @Override
    public final void oneLayerLoadStart(TPAdInfo info) {
        int i = layer;
    }

    @Override
    public final void oneLayerLoaded(TPAdInfo info) {
        int i = layer;
    }

    @Override
    public final void onBiddingEnd(TPAdInfo info, TPAdError error) {
        switch (this.layer) {
            case 0: {
                // A bid counts only when an error object is present with code 0 and info is
                // non-null; a null error skips the update entirely.
                if (error != null && error.getErrorCode() == 0 && info != null) {
                    fb.x_2 ecpmHolder = this.bestEcpm;
                    Double current = (Double) ecpmHolder.n;
                    // An empty holder starts the comparison at 0.0, so a first bid must be
                    // positive to be recorded.
                    double best = current != null ? current.doubleValue() : 0.0;
                    // info.ecpm is a String; a non-numeric value makes parseDouble throw
                    // NumberFormatException out of this callback, and a null one a
                    // NullPointerException.
                    double bid = Double.parseDouble(info.ecpm);
                    // Strictly greater, so a tie keeps the earlier network. Example: with an empty
                    // holder, a bid of "1.25" is stored with its network; a later "0.80" or "1.25"
                    // leaves both holders unchanged.
                    if (bid > best) {
                        ecpmHolder.n = bid;
                        String networkId = info.adNetworkId;
                        this.bestNetwork.n = networkId;
                    }
                }
                break;
            }
            default: {
                if (error != null && error.getErrorCode() == 0 && info != null) {
                    fb.x_2 ecpmHolder = this.bestEcpm;
                    Double current = (Double) ecpmHolder.n;
                    double best = current != null ? current.doubleValue() : 0.0;
                    double bid = Double.parseDouble(info.ecpm);
                    if (bid > best) {
                        ecpmHolder.n = bid;
                        String networkId = info.adNetworkId;
                        this.bestNetwork.n = networkId;
                    }
                }
            }
        }
    }
}
