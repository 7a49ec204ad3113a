/* Stand-in for the TradPlus SDK (com.tradplus.ads; not served here, see open/TradPlusSdk.java). */
package com.tradplus.ads.base.adapter;

/** The base of a custom network adapter; TradPlus sets the listener it loads through. */
public abstract class TPBaseAdapter {
    /** Receives a custom adapter's client-side bid token. */
    public interface OnC2STokenListener {
        void onC2SBiddingFailed(String code, String message);
    }

    public TPLoadAdapterListener mLoadAdapterListener;
}
