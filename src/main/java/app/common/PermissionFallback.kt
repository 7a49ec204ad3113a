package app.common

/** What a refused storage request runs for the in-app page's download: nothing more (the download is dropped). */
class PermissionFallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
