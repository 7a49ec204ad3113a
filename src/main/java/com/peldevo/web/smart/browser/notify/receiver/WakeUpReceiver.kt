/*
 * On any broadcast, wakes the app through WakeUpHelper unless ForegroundService reports that it is
 * in the foreground. The tick refresh is rescheduled every time.
 */
package com.peldevo.web.smart.browser.notify.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.peldevo.web.smart.browser.notify.service.ForegroundService

import app.tick.TimeTickWorker

import app.notify.WakeUpHelper

class WakeUpReceiver : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
           if(context==null)return;
           if(!ForegroundService.isForeground){
               WakeUpHelper.wakeUp(context.applicationContext)
           }
           // This runs whether or not the wake-up happened.
           TimeTickWorker.scheduleRefresh(context)
      }
}
