// R8's name for Gson's JsonObject (the callers' import points here).
package com.google.gson

@Suppress("ClassName")
typealias p_2 = JsonObject
