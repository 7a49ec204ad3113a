/* Stand-in for Google Mobile Ads' full-screen ad activity (see StandInAd.java): the placeholder ad. */
package com.google.android.gms.ads;

import standin.PlaceholderAdActivity;

public final class AdActivity extends PlaceholderAdActivity {
}
