package app.galvezo

import app.ads3.PlacementKey

/** The price book's key of a placement whose name, unit or format may be missing (a missing part is ""). */
internal fun PlacementKey(platformId: Int, name: String?, unitId: String?, price: Double, format: String?): PlacementKey =
    PlacementKey(platformId, name.orEmpty(), unitId.orEmpty(), price, format.orEmpty())
