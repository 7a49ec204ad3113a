package com.facebook.internal

import android.os.Bundle
import com.facebook.FacebookException

/** WebDialog's completion listener under the R8 name the merged code implements (b is its onComplete). */
interface J_2 : WebDialog.OnCompleteListener
{
	fun b(values: Bundle?, error: FacebookException?)

	override fun onComplete(values: Bundle?, error: FacebookException?) = b(values, error)
}
