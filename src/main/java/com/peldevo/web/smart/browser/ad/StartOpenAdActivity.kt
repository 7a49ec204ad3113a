/*
 * Adds only two process-wide shown and pending flags to the inherited open-ad activity.
 */
package com.peldevo.web.smart.browser.ad

import adbase.BaseOpenAdActivity

/**
 * 启动 AppOpenAd
 */
class StartOpenAdActivity : BaseOpenAdActivity() {

    companion object {

        var startOpenAdShown = false
        var startOpenAdPending = false
    }
}
