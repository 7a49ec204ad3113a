package app.location

import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.peldevo.web.smart.browser.BaseApplication
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the coroutine block that looks up the locality of [location], falling back to the
 * sub-locality when the locality is empty. The block yields "" when no address is found.
 */
fun reverseGeocodeBlock(location: Location): suspend CoroutineScope.() -> CharSequence? = {
    var sequence: CharSequence? = ""
    try {
        val locales = BaseApplication.appContext.resources.configuration.locales
        // Uses the first configured locale, and English only when the list is empty.
        val locale = (if (locales.size() > 0) locales.get(0) else null) ?: Locale.ENGLISH
        val addresses = Geocoder(BaseApplication.appContext, locale)
            .getFromLocation(location.getLatitude(), location.getLongitude(), 1)
        if (!addresses.isNullOrEmpty()) {
            val address: Address? = addresses.get(0)
            if (address != null) {
                // locality can be null
                sequence = address.getLocality()
                val subLocality: CharSequence? = address.getSubLocality()
                // A null or empty locality falls back to the sub-locality, which may itself be
                // null. The block can therefore return null as well as "".
                if (sequence == null || sequence.length == 0) {
                    sequence = subLocality
                }
            }
        }
    } catch (e: Exception) {
        // Geocoder failures are only printed, and the empty result is returned.
        e.printStackTrace()
    }
    sequence
}
