package com.peldevo.web.smart.browser.notify

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.notify.foregroundNotifyCheckJob

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import app.billing.Prefs

class NotifyCheckWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Prefs is initialised before the job is launched.
        Prefs.init(applicationContext)
        MainScope().launch { foregroundNotifyCheckJob(this@NotifyCheckWorker) }
        // Success is returned right after launching, without waiting for the job.
        return Result.success()
    }


}
