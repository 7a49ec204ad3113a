package com.peldevo.web.smart.browser.ui.mine

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import consent.ConsentPrefsListener
import consent.ConsentStringUpdater

/**
 * MineDialog 中 IAB TCF consent 字符串 (IABTCF_TCString) 的生命周期 Observer。
 * 调用 c 时构建 consent 更新块，销毁时注销 SharedPreferences 监听。
 */
class MineDialogConsentObserver(
    private val prefs: SharedPreferences,
    private val listener: ConsentPrefsListener
) : DefaultLifecycleObserver {

    private val key = "IABTCF_TCString"

    fun c(owner: LifecycleOwner) {
        // 只构建更新块, 返回值不使用
        ConsentStringUpdater(prefs, key, null)
    }

    /**
     * Unregistering only takes effect if this is the same listener instance that was registered;
     * otherwise prefs stay unchanged.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
