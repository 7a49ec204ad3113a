/* Stand-in for the mitavio ad-mediation SDK API (com.mitavio.sdk.api; a vendor SDK, not served; see tradplusCustom/TradplusBidNotify.java). */
package com.mitavio.sdk.api.tradplusCustom;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

/** A TradPlus custom network adapter. */
public class BannerAdapter extends TPBaseAdapter {
}
