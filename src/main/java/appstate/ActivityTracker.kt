/*
 * Lifecycle callbacks keep the list. Creation and resume move an activity to the end, destruction
 * drops it, and other events change nothing.
 */
package appstate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/** Keeps the application's live activities, most recently created or resumed last. */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks
{
	@JvmField
	val activities = LinkedList<Activity>()

	private fun moveToTop(activity: Activity)
	{
		// Removing first keeps each activity listed once, so an already listed activity that
		// resumes moves to the end instead of repeating.
		activities.remove(activity)
		activities.addLast(activity)
	}

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = moveToTop(activity)

	override fun onActivityStarted(activity: Activity)
	{
	}

	override fun onActivityResumed(activity: Activity) = moveToTop(activity)

	override fun onActivityPaused(activity: Activity)
	{
	}

	override fun onActivityStopped(activity: Activity)
	{
	}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle)
	{
	}

	override fun onActivityDestroyed(activity: Activity)
	{
		activities.remove(activity)
	}

	companion object
	{
		// The single instance, since the constructor is private.
		@JvmField
		val INSTANCE = ActivityTracker()
	}
}
