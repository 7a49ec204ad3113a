/*
 * Empty subclass of tradplusCustom BannerVAdapter; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.peldevo.web.smart.browser.ad.custom

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.mitavio.sdk.api.tradplusCustom.BannerVAdapter

@Keep
@StabilityInferred(parameters = 0)
class CustomFlyBannerAdapter1 : BannerVAdapter()
