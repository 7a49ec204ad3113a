package app.weather2

import app.api.GeoRegion
import f9.a_2

/**
 * Same element type as RequestCacheListType; cacheRequest reads the request cache with it.
 */
internal class RequestListTypeToken : a_2<ArrayList<GeoRegion>>()
