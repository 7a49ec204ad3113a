/*
 * Gson type token for reading the cached GeoRegion request list from Prefs.
 */
package app.weather2

import app.api.GeoRegion
import com.google.gson.reflect.TypeToken

internal class RequestCacheListType : TypeToken<ArrayList<GeoRegion>>()
