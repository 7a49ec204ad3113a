/*
 * Wraps a (T) -> R function as an Observer whose onChanged calls it and drops the result, and
 * exposes the function through FunctionAdapter so that two wrappers of the same function compare
 * equal.
 */
package app.search

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to an Observer; equality follows the wrapped function
class FunctionObserverWrapper<T, R>(
    private val kind: Int,
    private val function: (T) -> R
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashes the same function that equals compares, so equal wrappers produce equal hash codes.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
