/*
 * Reacts only to animation end: action 0 marks the activity's animation done and refreshes its
 * result list, and any other action opens the end page unless the activity is finishing or
 * destroyed.
 */
package app.install

import android.animation.Animator
import com.peldevo.web.smart.browser.ui.task.TaskActivity

class TaskAnimatorListener(val activity: TaskActivity, val action: Int): 
    Animator.AnimatorListener
{
    override fun onAnimationStart(animation: Animator) 
    {
    }

    override fun onAnimationEnd(animation: Animator) 
    {
        when(action)
        {
            0 ->
            {
                // The flag is set before refreshing so refreshResultList sees it.
                activity.isAnimationDone = true
                activity.refreshResultList()
            }
            else ->
            {
                if (activity.isFinishing || activity.isDestroyed){return}
                activity.openEndPage()
            }
            
        }

    }

    override fun onAnimationCancel(animation: Animator) 
    {
    }

    override fun onAnimationRepeat(animation: Animator) 
    {
    }
}
