/*
 * Builds an attribution record from five stored deep link values and sends it when run as a
 * suspend block, discarding the reply.
 */
package app.billing

import app.api.ApiClient
import app.api.AttributionLinks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/** Sends the stored deep link attribution (the link, its source, campaign and AppsFlyer values) to theLink/request. */
class DeepLinkTracker(@Suppress("UNUSED_PARAMETER") kind: Int = 0, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val links = AttributionLinks()
        // Absent keys read as "", so the request still goes out with empty fields.
        links.requestLink = Prefs.getString("KEY_DEEP_LINK_TARGET_URI", "")
        links.channel = Prefs.getString("KEY_DEEP_LINK_SOURCE", "")
        links.campaign = Prefs.getString("KEY_DEEP_LINK_CAMPAIGN", "")
        links.afLink = Prefs.getString("KEY_DEEP_LINK_DP_VALUE", "")
        links.afChannel = Prefs.getString("KEY_DEEP_LINK_AF_CHANNEL", "")
        // The flow is cold, so collect starts the request; the empty catch drops any failure.
        ApiClient.service().requestTheLink(links).catch { }.collect { }
    }
}
