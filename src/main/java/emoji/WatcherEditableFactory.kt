package emoji

import android.text.Editable

/** The one editable factory of emoji-aware fields, created once under its lock; watcherClass is the layout's change-watcher class. */
class WatcherEditableFactory : Editable.Factory()
{
	companion object
	{
		@JvmField
		var instance: WatcherEditableFactory? = null

		@JvmField
		val lock = Any()

		@JvmField
		var watcherClass: Class<*>? = null
	}
}
