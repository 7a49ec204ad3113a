package helpers

import common.AppScope
import kotlinx.coroutines.CoroutineScope

/** The process-wide scope (common.AppScope) under the name the merged code reads it by. */
object AppScopes
{
	@JvmField
	val scope: CoroutineScope = AppScope
}
