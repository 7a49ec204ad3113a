package analytics

/** Posted on the bus (key: the class name) when an ad placement reports. */
class PlacementEvent
