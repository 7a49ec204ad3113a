/*
 * Each intent reschedules the tick refresh through TimeTickWorker, then compares the current
 * screen and keyguard state with the flags kept in NotifyState. Those flags are shared state, and
 * only a change in state updates them. Only a change from locked to unlocked launches
 * keyguardUnlockAction on ScreenUtils.scope.
 */
package com.peldevo.web.smart.browser.notify

import android.app.IntentService
import android.app.KeyguardManager
import android.content.Intent

import com.peldevo.web.smart.browser.BaseApplication

import kotlinx.coroutines.launch

import app.common.AppUtils
import app.tick.keyguardUnlockAction
import app.tick.NotifyState
import app.tick.TimeTickWorker

import app.billing.ScreenUtils

class BBGSerivce : IntentService("bbg") {


    override fun onHandleIntent(intent: Intent?) {
        TimeTickWorker.scheduleRefresh(this)
        if (AppUtils.isScreenOn2()) {
            if (!NotifyState.screenOn) {
                NotifyState.screenOn = true
                System.currentTimeMillis()
            }
        } else if (NotifyState.screenOn) {
            NotifyState.screenOn = false
        }
        // If the keyguard manager cannot be obtained, the device is treated as unlocked.
        val manager = BaseApplication.instance.getSystemService("keyguard") as? KeyguardManager
        if (manager != null && manager.isKeyguardLocked) {
            if (!NotifyState.wasLocked) {
                NotifyState.wasLocked = true
            }
        } else if (NotifyState.wasLocked) {
            // The device has just been unlocked
            NotifyState.wasLocked = false
            ScreenUtils.scope.launch { keyguardUnlockAction() }
        }
    }


}
