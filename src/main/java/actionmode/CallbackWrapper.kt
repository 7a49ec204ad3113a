package actionmode

import android.content.Context
import android.view.ActionMode
import androidx.appcompat.view.SupportActionModeWrapper
import collection.SimpleMap
import mode.FrameworkModeWrapper
import mode.SupportMode

/** A framework action-mode callback as AppCompat calls it: its context, the callback, and the menus it wrapped. */
class CallbackWrapper(@JvmField val context: Any?, @JvmField val callback: ActionMode.Callback)
{
	@JvmField
	val menus: Any = SimpleMap()

	fun wrap(mode: SupportMode): FrameworkModeWrapper = SupportActionModeWrapper(context as Context, mode)
}
