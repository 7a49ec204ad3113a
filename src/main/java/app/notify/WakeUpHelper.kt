package app.notify

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.push.tokenRefreshCoroutine
import app.tick.TimeTickReceiver
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.notify.BBGSerivce
import com.peldevo.web.smart.browser.notify.NotifyCheckWorker
import com.peldevo.web.smart.browser.notify.service.FirebaseCMService
import com.peldevo.web.smart.browser.notify.service.ForegroundService
import com.peldevo.web.smart.browser.notify.service.JobSchedulerService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * Keeps the background parts running: [ForegroundService] (the toolbar notification), the periodic
 * checks that start it again ([JobSchedulerService], [NotifyCheckWorker]) and the run-time receivers.
 */
object WakeUpHelper {
    const val JOB_ID = 1001

    @Volatile private var receiversRegistered = false

    /** Schedules the periodic checks, starts the push token refresh and [ForegroundService]. */
    @JvmStatic @JvmOverloads
    fun wakeUp(context: Context = BaseApplication.instance) {
        val app = context.applicationContext
        scheduleChecks(app)
        if (FirebaseCMService.cacheHolder == null) {
            FirebaseCMService.cacheHolder = FirebaseCMService.serviceScope.launch { tokenRefreshCoroutine(this) }
        }
        try {
            ContextCompat.startForegroundService(app, Intent(app, ForegroundService::class.java))
        } catch (e: Throwable) {
            // Refused while the app is in the background (Android 12 and up); the next trigger tries again.
            e.printStackTrace()
        }
    }

    /** The job and the worker each run every 15 minutes; both are kept when already scheduled. */
    @JvmStatic
    fun scheduleChecks(context: Context) {
        val scheduler = context.getSystemService(JobScheduler::class.java)
        if (scheduler != null && scheduler.getPendingJob(JOB_ID) == null) {
            val job = JobInfo.Builder(JOB_ID, ComponentName(context, JobSchedulerService::class.java))
                .setPeriodic(TimeUnit.MINUTES.toMillis(15)).build()
            scheduler.schedule(job)
        }
        try {
            val request = PeriodicWorkRequest.Builder(NotifyCheckWorker::class.java, 15, TimeUnit.MINUTES).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("notify_check", ExistingPeriodicWorkPolicy.KEEP, request)
        } catch (e: IllegalStateException) {
            // WorkManager is not initialised in this process; the job still runs.
            e.printStackTrace()
        }
    }

    /**
     * Registers, once per process, what the manifest cannot declare: the minute tick
     * ([TimeTickReceiver]) and the screen and unlock broadcasts, each of which runs [BBGSerivce].
     */
    @JvmStatic
    fun registerReceivers(context: Context) {
        if (receiversRegistered) return
        receiversRegistered = true
        context.registerReceiver(TimeTickReceiver(), IntentFilter(Intent.ACTION_TIME_TICK))
        val screen = IntentFilter(Intent.ACTION_SCREEN_ON)
        screen.addAction(Intent.ACTION_SCREEN_OFF)
        screen.addAction(Intent.ACTION_USER_PRESENT)
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                try {
                    receiverContext.startService(Intent(receiverContext, BBGSerivce::class.java))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }, screen)
    }
}
