package com.facebook

import android.content.Context

/** FacebookSdk's application context under the R8 name the merged code calls it by. */
object x_2
{
	@JvmStatic
	fun a(): Context = FacebookSdk.getApplicationContext()
}
