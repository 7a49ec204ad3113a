package r9

/** ML Kit's Barcode.Phone as R8 copied it into the app: a is the number. */
@Suppress("ClassName")
class a_2(@JvmField val a: String?)
