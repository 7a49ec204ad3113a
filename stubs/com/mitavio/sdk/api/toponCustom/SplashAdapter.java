/* Stand-in for the mitavio ad-mediation SDK API (com.mitavio.sdk.api; a vendor SDK, not served; see tradplusCustom/TradplusBidNotify.java). */
package com.mitavio.sdk.api.toponCustom;

/** A TopOn custom network adapter. */
public class SplashAdapter {
}
