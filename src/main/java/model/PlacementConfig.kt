package model

/** A bidder's ad unit: its id, its ad type and how many ads it keeps loaded. */
class PlacementConfig(@JvmField val adUnitId: String, @JvmField val adType: Int, @JvmField val maxLoads: Int)
