package com.bumptech.glide

import androidx.core.util.Preconditions

/** The merged utility class under its R8 name: `o` is androidx.core's Preconditions.checkState, `a` rounds a price to the cent. */
object c_2
{
	@JvmStatic
	fun o(expression: Boolean, message: String) = Preconditions.checkState(expression, message)

	/** A price rounded to the cent (the ad code's price floors and buckets). */
	@JvmStatic
	fun a(price: Double): Double = Math.round(price * 100.0) / 100.0

	/** Whether the activity is still usable: neither finishing nor destroyed. */
	@JvmStatic
	fun x(activity: android.app.Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
