package com.bumptech.glide

import androidx.core.util.Preconditions

/** The merged utility class under its R8 name: `o` is androidx.core's Preconditions.checkState. */
object c_2
{
	@JvmStatic
	fun o(expression: Boolean, message: String) = Preconditions.checkState(expression, message)

	/** Whether the activity is still usable: neither finishing nor destroyed. */
	@JvmStatic
	fun x(activity: android.app.Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
