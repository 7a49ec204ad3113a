package app.ads3

/** Hears the bid of a TopOn ad source: its id, network firm, the load's bid payload and whether it bid in the header. */
interface BidReporter {
    fun reportBid(adsourceId: String, networkFirmId: Int, bidPayload: String, headerBidding: Boolean)
}
