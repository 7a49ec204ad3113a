package app.settings

import com.google.gson.JsonObject

/** JsonObject.addProperty under R8's name, key first (CallbackWrapper kind 5). */
fun JsonObject.b(key: String?, value: String?) = addProperty(key, value)
