package api

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/** The exclusion strategy of the app's Gson (LazyProvider kind 3): the API models leave out no field or class. */
class ApiTypeAdapter : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean = false

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
