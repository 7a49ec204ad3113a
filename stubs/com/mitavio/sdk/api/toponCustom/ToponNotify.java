/* Stand-in for the mitavio ad-mediation SDK API (com.mitavio.sdk.api; a vendor SDK, not served; see tradplusCustom/TradplusBidNotify.java). */
package com.mitavio.sdk.api.toponCustom;

public interface ToponNotify {
    void onC2SSuccess(double price);

    void onC2SFailed();

    void onToponCustomUnReady();
}
