package adview

/** What an ad view reports: loaded, shown, closed, destroyed. */
interface AdViewListener {
    fun onAdLoaded()

    fun onAdShow()

    fun onAdClosed()

    fun onDestroy()
}
