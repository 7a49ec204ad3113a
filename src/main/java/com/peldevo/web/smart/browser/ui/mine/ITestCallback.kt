package com.peldevo.web.smart.browser.ui.mine

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * What the debug screen (TestActivity) hands to its test hooks: its application and activity, closing
 * the page, relabelling its switches, the splash's preloaded reward ad and the recorded enter reason.
 */
interface ITestCallback {
    fun getApplication(): Application
    fun getActivity(): Activity
    fun closePage()
    fun refreshText(enable: Boolean)
    fun refreshUrl(enable: Boolean)
    fun refreshWifi(enable: Boolean)
    fun refreshEmail(enable: Boolean)
    fun refreshPhone(enable: Boolean)
    fun refreshShowNewsStart(enable: Boolean)
    fun refreshDelayInsert(enable: Boolean)
    fun getPreloadSessionId(): String?
    fun setPreloadSessionId(sid: String?)
    fun getPreloadedRewardVideo(): RewardedAd?
    fun consumePreloadedRewardVideo()
    fun refreshPreloadInsert(enable: Boolean)
    fun refreshPreloadOpen(enable: Boolean)
    fun getEnterReason(): String?
}
