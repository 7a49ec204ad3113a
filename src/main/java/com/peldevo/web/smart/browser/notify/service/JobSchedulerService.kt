/*
 * Runs scheduled jobs by registering AdIdCache with the application and launching
 * serviceStartCoroutine on a new main-thread scope. Returning false from onStartJob tells the
 * scheduler the job is already finished.
 */
package com.peldevo.web.smart.browser.notify.service

import android.app.job.JobParameters
import android.app.job.JobService
import app.device.AdIdCache
import app.push.serviceStartCoroutine
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class JobSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        AdIdCache.register(application, null)
        MainScope().launch { serviceStartCoroutine(this@JobSchedulerService) }
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
