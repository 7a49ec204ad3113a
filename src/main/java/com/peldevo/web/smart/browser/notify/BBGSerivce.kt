package com.peldevo.web.smart.browser.notify

import android.app.IntentService
import android.app.KeyguardManager
import android.content.Intent

import com.peldevo.web.smart.browser.BaseApplication

import qb.H_2

import store.AppScope

import app.tick.KeyguardUnlockAction
import app.tick.NotifyState2
import app.tick.TimeTickWorker

import app.billing.ScreenUtils

/**
 * IntentService handles each intent on a worker thread, one at a time, so the NotifyState2 flags
 * are not updated concurrently from here.
 */
class BBGSerivce : IntentService("bbg") {


    override fun onHandleIntent(intent: Intent?) {
        // The refresh is rescheduled on every intent, whatever the screen or lock state.
        TimeTickWorker.scheduleRefresh(this)
        if (ScreenUtils.isScreenOn2()) {
            if (!NotifyState2.screenOn) {
                NotifyState2.screenOn = true
                System.currentTimeMillis()
            }
        } else if (NotifyState2.screenOn) {
            NotifyState2.screenOn = false
        }
        val manager = BaseApplication.instance.getSystemService("keyguard") as? KeyguardManager
        // A missing KeyguardManager counts as unlocked.
        if (manager != null && manager.isKeyguardLocked) {
            if (!NotifyState2.wasLocked) {
                NotifyState2.wasLocked = true
            }
        } else if (NotifyState2.wasLocked) {
            // The device has just been unlocked
            NotifyState2.wasLocked = false
            // Runs once per locked-to-unlocked transition, because wasLocked is cleared first.
            H_2.w(AppScope.scope, null, null, KeyguardUnlockAction(2, null), 3)
        }
    }


}
