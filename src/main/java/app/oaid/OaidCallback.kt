package app.oaid

/** What the OAID (open anonymous device id) lookup answers. */
interface OaidCallback {
    fun onOaidResult(success: Boolean, value: String?)

    fun onOaidError(message: String?)
}
