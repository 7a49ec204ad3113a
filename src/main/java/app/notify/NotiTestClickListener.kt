/*
 * Maps one button on the notification test screen to one action: toggling a delay flag, posting a
 * chosen notification type, or opening a download link in a browser task. Every push branch
 * launches a coroutine on ScreenUtils.scope, so invoke returns at once and the push happens later.
 * Branches 4, 5 and 7 read the activity's delayThreeSeconds flag inside their coroutine and wait
 * 3000 ms first when it is true.
 */
package app.notify

import android.content.Intent
import android.net.Uri
import android.view.View
import app.billing.ScreenUtils
import com.peldevo.web.smart.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Click handler for the test screen. clickId selects the action, and any id other than 0 to 11
 * runs delayedPushNews.
 */
class NotiTestClickListener(private val activity: NotiTestActivity, private val clickId: Int) : (View) -> Unit {

    override fun invoke(v: View) {

        when (clickId) {

            0 -> {
                // Flips the shared flag that branches 4, 5 and 7 read, so false becomes true and
                // the other way round; the label then shows the new value.
                activity.delayThreeSeconds = activity.delayThreeSeconds.not()
                activity.binding.tvNoti11.setText("是否延迟3秒弹:" + activity.delayThreeSeconds)
            }

            1 -> ScreenUtils.scope.launch { delayedPushScanResult(activity) }
            2 -> ScreenUtils.scope.launch { delayedPushUninstall(activity) }
            3 -> ScreenUtils.scope.launch { delayedPushWeather(activity) }

            4 -> {
                ScreenUtils.scope.launch {
                    if (activity.delayThreeSeconds) {
                        // The flag is read when the coroutine starts, so toggling it during the
                        // wait does not cancel or shorten a push already launched.
                        delay(3000)
                    }
                    // force = true is passed so the gates are skipped and it shows on demand.
                    NotificationData.channelHelper.checkAndPush(NotifyHelper.TYPE_LUCKY, null, true)
                }
            }

            5 -> {
                ScreenUtils.scope.launch {
                    if (activity.delayThreeSeconds) {
                        delay(3000)
                    }
                    NotificationData.channelHelper.checkAndPush(NotifyHelper.TYPE_BOOST_UNLOCK, null, true)
                }
            }

            6 -> {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://downloads.example/download/basic/cur/e6fe20b537c3c2c343f54c205a5bfdcf644f1e90")
                    // NEW_TASK lets the view intent start from a non-task context, and CLEAR_TASK
                    // clears any existing task of the handling activity before it starts.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                activity.startActivity(intent)
            }

            7 -> {
                ScreenUtils.scope.launch {
                    if (activity.delayThreeSeconds) {
                        delay(3000)
                    }
                    NotificationData.channelHelper.checkAndPush(NotifyHelper.TYPE_HISTORY, null, true)
                }
            }

            8 -> ScreenUtils.scope.launch { delayedPushBoostHome(activity) }
            9 -> ScreenUtils.scope.launch { delayedPushCleanHome(activity) }

            10 -> ScreenUtils.scope.launch { delayedPushDailyReport(activity) }
            11 -> ScreenUtils.scope.launch { delayedPushInstall(activity) }

            else -> {
                ScreenUtils.scope.launch { delayedPushNews(activity) }
            }
        }

    }
}
