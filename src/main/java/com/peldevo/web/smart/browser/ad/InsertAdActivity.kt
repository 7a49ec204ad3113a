/*
 * Adds only two process-wide shown and pending flags to the inherited interstitial ad activity.
 */
package com.peldevo.web.smart.browser.ad

import adbase.BaseInterstitialAdActivity

/**
 * 页面 插屏广告
 */
class InsertAdActivity : BaseInterstitialAdActivity() {

    companion object {

        var insertAdShown = false
        var insertAdPending = false
    }
}
