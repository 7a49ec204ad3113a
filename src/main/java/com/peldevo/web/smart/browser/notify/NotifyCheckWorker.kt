package com.peldevo.web.smart.browser.notify

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.notify.ForegroundNotifyCheckJob

import qb.H_2

import app.billing.Prefs

class NotifyCheckWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Prefs is initialised before the job is launched.
        Prefs.init(applicationContext)
        H_2.w(H_2.d(), null, null, ForegroundNotifyCheckJob(this, null), 3);
        // Success is returned right after launching, without waiting for the job.
        return Result.success()
    }


}
