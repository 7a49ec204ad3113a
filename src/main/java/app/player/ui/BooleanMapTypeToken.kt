/*
 * Captures the nullable String-to-Boolean map type so Gson can deserialize it.
 */
package app.player.ui

import com.google.gson.reflect.TypeToken as TypeHolder

class BooleanMapTypeToken : TypeHolder<Map<String?, Boolean?>?>()
