/*
 * Gson type token for the GeoRegion list that cacheRequest reads back.
 */
package app.weather2

import app.api.GeoRegion
import com.google.gson.reflect.TypeToken

internal class RequestListTypeToken : TypeToken<ArrayList<GeoRegion>>()
