/*
 * Runs foregroundNotifyCheckJob as WorkManager work on a new main coroutine scope.
 */
package com.peldevo.web.smart.browser.notify

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.notify.foregroundNotifyCheckJob

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import com.tencent.mmkv.MMKV

class NotifyCheckWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // The store is initialised before the job is launched.
        MMKV.initialize(applicationContext)
        // The job is launched without waiting for it, so success is reported before it finishes. A
        // failure inside the job does not fail the work.
        MainScope().launch { foregroundNotifyCheckJob(this@NotifyCheckWorker) }
        return Result.success()
    }


}
