package app.weather2

import app.api.GeoRegion
import f9.a_2

/**
 * Passed to Prefs.getObject to read the stored ArrayList<GeoRegion> request cache.
 */
internal class RequestCacheListType : a_2<ArrayList<GeoRegion>>()
