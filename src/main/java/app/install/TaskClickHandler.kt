/*
 * One callback type for several task-screen actions chosen by action: back, finish state,
 * permission allow or refuse, and delivery of scanned apps. Each branch logs where shown and then
 * hands control to the activity.
 */
package app.install

import app.analytics3.Analytics
import app.billing.Prefs
import com.peldevo.web.smart.browser.ui.task.TaskActivity

class TaskClickHandler(val activity: TaskActivity, val action: Int) : (Any?) -> Unit 
{
    override fun invoke(arg: Any?) 
    {
        when(action)
        {
            0 ->
            {
                activity.onBackPressed()
            }
            1 ->
            {
                Analytics.log("Kib_use_fun_process_finished")
                activity.showFinishState()
            }
            2 ->
            {
                // Allowing clears permInstalled, stores a saved flag and reruns onAfterCreate so
                // setup goes on past the permission step.
                activity.permInstalled = false
                Analytics.log("Kib_Perm_Installed_Allow")
                Prefs.save(true, "lbsrtsreit")
                activity.onAfterCreate()
            }
            3 ->
            {
                Analytics.log("Kib_Perm_Installed_Refuse")
                activity.finish()
            }
            else ->
            {
                // Receives the scanned app list instead of a view
                @Suppress("UNCHECKED_CAST")
                val list = arg as List<AppInfoItem>?
                activity.isDataLoaded = true
                activity.taskList = list
                activity.refreshResultList()
            }
        }
    }
}
