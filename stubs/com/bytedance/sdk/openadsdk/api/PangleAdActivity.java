/* Stand-in for the Pangle SDK's full-screen ad activity (see PangleAd.java): the placeholder ad. */
package com.bytedance.sdk.openadsdk.api;

import standin.PlaceholderAdActivity;

public final class PangleAdActivity extends PlaceholderAdActivity {
}
