/* Stand-in for the mitavio ad-mediation SDK API (com.mitavio.sdk.api; a vendor SDK, not served; see tradplusCustom/TradplusBidNotify.java). */
package com.mitavio.sdk.api.toponCustom;

public interface ToponStrategy1Notify extends ToponNotify {
    String getRequestId();
}
