package com.peldevo.web.smart.browser.ui.start

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import consent.ConsentPrefsListener
import startup.ConsentStringUpdater

/**
 * 注册点: StartActivityImpl
 * 触发事件: c (构建 IABTCF_TCString 的 consent 更新块), DESTROY (注销 SharedPreferences 监听器)
 */
class StartConsentObserver(
    private val prefs: SharedPreferences,
    private val listener: ConsentPrefsListener
) : DefaultLifecycleObserver {

    private val key = "IABTCF_TCString"

    fun c(owner: LifecycleOwner) {
        // 只构建更新块, 返回值不使用
        ConsentStringUpdater(prefs, key, null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Only takes effect if the same listener instance was registered earlier; an unknown
        // listener leaves prefs unchanged.
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
