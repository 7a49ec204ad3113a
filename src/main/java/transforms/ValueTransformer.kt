package transforms

import ads.TransformStep
import org.json.JSONArray
import org.json.JSONObject

/** Runs one step of a mediation chain: the value under the step's key (or index); null when there is none. */
object ValueTransformer {
    @JvmStatic
    fun apply(value: Any, step: TransformStep): Any? = when (value) {
        is JSONObject -> value.opt(step.key)
        is JSONArray -> step.key.toIntOrNull()?.let { value.opt(it) }
        is Map<*, *> -> value[step.key]
        is List<*> -> step.key.toIntOrNull()?.let { value.getOrNull(it) }
        is String -> runCatching { JSONObject(value).opt(step.key) }.getOrNull()
        else -> null
    }
}
