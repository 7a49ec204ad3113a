/*
 * Applies each animation frame to the task screen: action 0 paints the animated colour onto two
 * backgrounds, and any other action writes the animated value as text into scanLayout.
 */
package app.install

import android.animation.ValueAnimator
import com.peldevo.web.smart.browser.ui.task.TaskActivity

class TaskAnimationUpdater(val activity: TaskActivity, val action: Int):
    ValueAnimator.AnimatorUpdateListener
{
    override fun onAnimationUpdate(animator: ValueAnimator) 
    {
        when(action)
        {
            0 ->
            {
                val value = animator.animatedValue as Int
                val binding = activity.binding
                binding.permissionBackground.setBackgroundColor(value)
                binding.clScan.setBackgroundColor(value)
            }
            else ->
            {
                val binding = activity.binding
                binding.scanLayout.text = animator.animatedValue.toString()
            }
        }
    }
}
