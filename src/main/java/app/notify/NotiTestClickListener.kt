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
 * runs DelayedNotifyHelperE.
 */
class NotiTestClickListener(private val activity: NotiTestActivity, private val clickId: Int) : (View) -> Unit {

    override fun invoke(v: View) {

        when (clickId) {

            0 -> {
                // Cases 4, 5 and 7 read this flag and wait 3 s before showing when it is set.
                activity.delayThreeSeconds = activity.delayThreeSeconds.not()
                activity.binding.tvDelayState.setText("是否延迟3秒弹:" + activity.delayThreeSeconds)
            }

            1 -> ScreenUtils.scope.launch { DelayedNotifyHelperF(activity) }
            2 -> ScreenUtils.scope.launch { DelayedNotifyHelperG(activity) }
            3 -> ScreenUtils.scope.launch { DelayedNotifyHelperH(activity) }

            4 -> {
                ScreenUtils.scope.launch {
                    if (activity.delayThreeSeconds) {
                        delay(3000)
                    }
                    // forceNotify = true is passed so the sender shows it on demand.
                    InitState.sender.show(NotifyHelper.TYPE_LUCKY, null, forceNotify = true)
                }
            }

            5 -> {
                ScreenUtils.scope.launch {
                    if (activity.delayThreeSeconds) {
                        delay(3000)
                    }
                    InitState.sender.show(NotifyHelper.TYPE_BOOST_UNLOCK, null, forceNotify = true)
                }
            }

            6 -> {
                // NEW_TASK is needed for a start outside a task; CLEAR_TASK empties that task
                // first.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://downloads.example/download/basic/cur/e6fe20b537c3c2c343f54c205a5bfdcf644f1e90")
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                activity.startActivity(intent)
            }

            7 -> {
                ScreenUtils.scope.launch {
                    if (activity.delayThreeSeconds) {
                        delay(3000)
                    }
                    InitState.sender.show(NotifyHelper.TYPE_HISTORY, null, forceNotify = true)
                }
            }

            8 -> ScreenUtils.scope.launch { DelayedNotifyHelperA(activity) }
            9 -> ScreenUtils.scope.launch { DelayedNotifyHelperB(activity) }

            10 -> ScreenUtils.scope.launch { DelayedNotifyHelperC(activity) }
            11 -> ScreenUtils.scope.launch { DelayedNotifyHelperD(activity) }

            else -> {
                ScreenUtils.scope.launch { DelayedNotifyHelperE(activity) }
            }
        }

    }
}
