package analytics

/** Posted on the bus (key: the class name) when an ad placement reports, with its placement. */
class PlacementEvent {
    @JvmField var placement: String = ""
}
