package ads

/** The network names a mediation chain answers with (AdUtils.resolveAdResult). */
object AdNetworks {
    const val admob = "admob"
    const val meta = "meta"
}
