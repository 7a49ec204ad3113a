package connection

/** Where a Connection's last redirect pointed. */
class RedirectHandler {
    @JvmField
    var location: String? = null
}
