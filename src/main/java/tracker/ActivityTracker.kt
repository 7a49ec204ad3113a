package tracker

import com.peldevo.web.smart.browser.BaseApplication

/** Whether an activity of a class is open (in BaseApplication's activity stack). */
object ActivityTracker
{
	@JvmStatic
	fun contains(activityClass: Class<*>): Boolean = BaseApplication.activities.any { it.javaClass == activityClass }
}
