package app.reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The type a JSON text is read as (for Gson's fromJson): the class itself, with no type arguments. */
class JsonType<T>(private val raw: Class<T>) : ParameterizedType {
    override fun getRawType(): Type = raw
    override fun getOwnerType(): Type? = null
    override fun getActualTypeArguments(): Array<Type> = emptyArray()
}
