package app.adapters

/** A player's wake lock holder (u_3: the held PowerManager.WakeLock); DispatchTask kind 28 releases it. */
class K_2 {
    @JvmField
    var u_3: Any? = null
}
