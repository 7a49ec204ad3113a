package app.file.category

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import app.voice.VoiceActionHandler
import scan.result.FocusActionHandler
import app.garbage.GarbageCallback
import app.startup.StartupCallback
import app.settings.AboutClickHandler
import app.history.NewsTabCallback
import app.history.TabUpdateAction
import app.install.TaskClickHandler
import app.bookmark.BookmarkCallback

/**
 * Observer that forwards every value to the wrapped function; equality and hash code follow the function.
 */
class FunctionWrapper private constructor(
    val kind: Int,
    val function: Function1<*, *>,
) : Observer<Any?>, FunctionAdapter {

    /**
     * Each constructor tags the function with a kind. The kind plays no part in equality or
     * hashing.
     */
    constructor(function: StorageCallback) : this(0, function)
    constructor(function: FocusActionHandler) : this(1, function)
    constructor(function: GarbageCallback) : this(2, function)
    constructor(function: StartupCallback) : this(3, function)
    constructor(function: AboutClickHandler) : this(4, function)
    constructor(function: NewsTabCallback) : this(6, function)
    constructor(function: TabUpdateAction) : this(5, function)
    constructor(function: TaskClickHandler) : this(7, function)
    constructor(function: VoiceActionHandler) : this(8, function)
    /**
     * The marker value is never read. It only separates this overload from the one above so the
     * same handler type gets kind 9.
     */
    constructor(function: VoiceActionHandler, marker: Byte) : this(9, function)
    constructor(function: BookmarkCallback) : this(10, function)

    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (function as Function1<Any?, Any?>).invoke(value)
    }

    /**
     * Any observer of type FunctionAdapter whose getFunctionDelegate() returns an equal function counts as equal, so a second
     * wrapper around the same function matches this one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function1<*, *> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
