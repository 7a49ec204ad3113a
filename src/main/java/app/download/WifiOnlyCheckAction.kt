/*
 * Turns off the Wi-Fi-only download preference, then runs the stored callback.
 */
package app.download

import app.billing.Prefs
import kotlin.jvm.internal.Ref

suspend fun WifiOnlyCheckAction(wifiOnlyCallback: Ref.ObjectRef<suspend () -> Unit>) {
    Prefs.put(false, "KEY_DOWNLOAD_WIFI_ONLY")
    return wifiOnlyCallback.element()
}
