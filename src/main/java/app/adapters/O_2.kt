package app.adapters

/** A player's Wi-Fi lock holder (v: the held WifiManager.WifiLock); DispatchTask's last kind releases it. */
class O_2 {
    @JvmField
    var v: Any? = null
}
