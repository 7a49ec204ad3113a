/*
 * Gson type token for Map<String, String>, used to parse header JSON.
 */
package app.download

import com.google.gson.reflect.TypeToken

class HeaderMapTypeToken : TypeToken<Map<String, String>>()
