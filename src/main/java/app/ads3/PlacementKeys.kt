package app.ads3

/** A placement key from nullable parts, as the price book builds them: a missing name, unit or format is "". */
fun PlacementKey(platformId: Int, name: String?, unitId: String?, price: Double, format: String?): PlacementKey =
    PlacementKey(platformId, name ?: "", unitId ?: "", price, format ?: "")
