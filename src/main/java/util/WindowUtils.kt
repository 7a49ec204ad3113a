package util

import org.json.JSONArray
import org.json.JSONObject

/** Lookups in a player's JSON configuration, whose values sit at varying depths. */
object WindowUtils {
    /** The first value under [key] in [root] or in any object or array nested in it, depth first; null if none. */
    @JvmStatic
    fun findValue(key: String, root: Any?): Any? {
        when (root) {
            is JSONObject -> {
                if (root.has(key)) return root.opt(key)
                val keys = root.keys()
                while (keys.hasNext()) {
                    val found = findValue(key, root.opt(keys.next()))
                    if (found != null) return found
                }
            }
            is JSONArray -> for (i in 0 until root.length()) {
                val found = findValue(key, root.opt(i))
                if (found != null) return found
            }
        }
        return null
    }
}
