package com.peldevo.web.smart.browser.utils

import app.billing.RemoteConfig

/** The ad configuration's cache: cleared, the ad position config is read again from the store. */
object ConfigMgr {
    fun clearAdLimitCache() {
        RemoteConfig.cachedConfig = null
    }
}
