// Stand-in for the TradPlus SDK's inner ad listener (the TradPlus SDK is not served): only the
// load-failure callback that the program reports to.
package com.tp.adx.open;

public interface TPInnerAdListener {
    void onAdLoadFailed(AdError error);
}
