/*
 * Exit paths of the task screen that show an interstitial ad, chosen by action. Action 3 and any
 * other value show the ad with a loading state and pass it to LaunchHelper.runWithProgress,
 * handing over a follow-up TaskExitAction with action 2 or 1; that follow-up shows the back ad
 * again and finishes.
 */
package app.install

import app.analytics3.Analytics
import ads.AdController
import app.billing.LaunchHelper
import com.peldevo.web.smart.browser.ui.task.TaskActivity

class TaskExitAction(val activity: TaskActivity, val action: Int): () -> Unit
{
    override fun invoke() 
    {
        when(action)
        {
            0 ->
            {
                // Later steps may run after the screen is gone, so each guarded action returns
                // early when the activity is destroyed or finishing.
                if(activity.isDestroyed || activity.isFinishing){return}

                val key = "Ad_Process_Stop_Insert"
                // Action 0 does not finish here; it only records showInsert's result in
                // finishOnResume.
                activity.finishOnResume = AdController.showInsert(activity, key)
            }
            1 ->
            {
                if(activity.isDestroyed || activity.isFinishing){return}

                val key = "Ad_Process_Back_Insert"
                AdController.showInsert(activity, key)
                activity.finish()
            }
            2 ->
            {
                if(activity.isDestroyed || activity.isFinishing){return}

                val key = "Ad_Process_Back_Insert"
                AdController.showInsert(activity, key)
                activity.finish()
            }
            3 ->
            {
                Analytics.log("Kib_use_fun_process_backhome")

                val key = "Ad_Process_Back_Insert"

                // Runs once the dialog is closed
                val next = TaskExitAction(activity, 2)

                val ad = AdController.showInsert(activity, key, showLoading = true)
                LaunchHelper.runWithProgress(activity.supportFragmentManager, ad, next)
            }
            else ->
            {
                Analytics.log("Kib_use_fun_process_backhome")

                val key = "Ad_Process_Back_Insert"

                // Runs once the dialog is closed
                val next = TaskExitAction(activity, 1)

                val ad = AdController.showInsert(activity, key, showLoading = true)
                LaunchHelper.runWithProgress(activity.supportFragmentManager, ad, next)
            }
        }
    }
}
