/*
 * Gson TypeToken subclass whose captured type is Any.
 */
package app.billing

import com.google.gson.reflect.TypeToken

class PlaceholderResult : TypeToken<Any>() {
}
