package r9

import com.google.mlkit.vision.barcode.common.Barcode

/** ML Kit's Barcode as R8 copied it into the app: a is its source, which the QR result handler reads. */
@Suppress("ClassName")
class c_2(@JvmField val a: d_2) {
    constructor(barcode: Barcode) : this(d_2(barcode))
}
