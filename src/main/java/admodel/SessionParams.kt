package admodel

/** What one showing of an ad reports with its events: its ad id and placement. */
class SessionParams {
    @JvmField var adId: String? = null
    @JvmField var placement: String? = null
}
