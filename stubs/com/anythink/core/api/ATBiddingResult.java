/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.core.api;

/** The answer of a custom network's client-side bid. */
public class ATBiddingResult {
    public final boolean isSuccess;
    public final String errorMsg;

    private ATBiddingResult(boolean isSuccess, String errorMsg) {
        this.isSuccess = isSuccess;
        this.errorMsg = errorMsg;
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, errorMsg);
    }
}
