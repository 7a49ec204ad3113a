package app.history

import android.app.Activity
import app.ads3.AdMeasurementSession

/**
 * The per-row step of the today-in-history list (HistoryViewMoreActivity.setResult): it holds the screen, the
 * ad sessions the screen releases in onDestroy and the load timeout. The rows are articles, none an ad slot,
 * so a row starts no session.
 */
class ConnectedLifecycleCallback(
    val activity: Activity,
    val sessions: MutableSet<AdMeasurementSession?>,
    val timeoutMillis: Long
) {
    fun observeAndLoadAd(item: EntityHistoryItem) {
    }
}
