package r9

/** ML Kit's Barcode.UrlBookmark as R8 copied it into the app: b is the URL (the int is R8's kind tag). */
@Suppress("ClassName")
class b_2(@JvmField val b: String?, val kind: Int)
