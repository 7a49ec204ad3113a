/*
 * Base for function objects with a fixed arity that render themselves through Kotlin's
 * Reflection.renderLambdaToString.
 */
package kotlin.support

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class Lambda<out R>(override val arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
