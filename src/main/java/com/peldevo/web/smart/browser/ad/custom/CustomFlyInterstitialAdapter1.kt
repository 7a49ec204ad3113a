/*
 * Empty subclass of tradplusCustom InterstitialVAdapter; all behaviour is inherited, and @Keep
 * keeps its name through shrinking.
 */
package com.peldevo.web.smart.browser.ad.custom

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.mitavio.sdk.api.tradplusCustom.InterstitialVAdapter

@Keep
@StabilityInferred(parameters = 0)
class CustomFlyInterstitialAdapter1 : InterstitialVAdapter()
