/*
 * Keeps the nested ArrayMap generic type at runtime so Gson can parse it.
 */
package app.storage

import android.util.ArrayMap
import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<ArrayMap<String, ArrayMap<String, String>>>()
