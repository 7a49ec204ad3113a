package adkit

/** Hears a rewarded ad's status (1: the reward was earned). */
fun interface AdStatusListener {
    fun onStatusChanged(status: Int)
}
