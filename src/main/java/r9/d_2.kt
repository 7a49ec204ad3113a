package r9

import com.google.android.gms.internal.mlkit_vision_barcode.zzyb
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource

/**
 * ML Kit's barcode source as R8 merged its two implementations into the app: b is the source's payload and a
 * says whose it is (0 the bundled model's zzyb, 1 Play services' zzu); c() is the value type, a() the contact,
 * b() the e-mail and d() the Wi-Fi network of the code. The source and its payload are the Barcode's own
 * (its private fields, read once).
 */
@Suppress("ClassName")
class d_2(barcode: Barcode) {
    private val source: BarcodeSource = field(barcode, Barcode::class.java) as BarcodeSource

    @JvmField
    val b: Any? = field(source, source.javaClass)

    @JvmField
    val a: Int = if (b is zzyb) 0 else 1

    fun c(): Int = source.valueType

    fun a(): Barcode.ContactInfo? = source.contactInfo

    fun b(): Barcode.Email? = source.email

    fun d(): Barcode.WiFi? = source.wifi

    private companion object {
        fun field(owner: Any, type: Class<*>): Any? =
            type.getDeclaredField("zza").let {
                it.isAccessible = true
                it.get(owner)
            }
    }
}
