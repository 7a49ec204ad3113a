package com.bumptech.glide

import androidx.core.util.Preconditions

/** The merged utility class under its R8 name: `o` is androidx.core's Preconditions.checkState. */
object c_2
{
	@JvmStatic
	fun o(expression: Boolean, message: String) = Preconditions.checkState(expression, message)

	/** A trace section's name as Android's Trace takes it: at most 127 characters (CameraX's unbindAll section). */
	@JvmStatic
	fun I(name: String): String = if (name.length <= 127) name else name.substring(0, 127)
}
