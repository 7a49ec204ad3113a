/*
 * Requests product details from the billing client and suspends until an answer arrives. It
 * returns null only when there is no billing client. If the client is not ready, lacks feature
 * support, or fails to schedule the task, it logs an event and passes that case's response code
 * with an empty list to the dispatcher at once. Otherwise the answer comes through the dispatcher
 * handed to ProductDetailsTask.
 */
package app.billing

import billing.BillingEvents
import billing.BillingResponseCodes
import billing.ProductDetailsOutcome
import billing.ProductDetailsTask
import app.ads3.CallbackDispatcher
import app.ads3.DelegatingAdapter
import com.google.android.gms.internal.play_billing.zzb
import concurrency.CoroutineLauncher
import tasks.ActionRunnable

suspend fun BillingManager.queryProductDetails(productType: DelegatingAdapter): ProductDetailsOutcome? {
    val billingClient = billingClient ?: return null

    // The dispatcher completes the pending result once a response is delivered
    val pendingResult = CoroutineLauncher.newPendingResult()
    val dispatcher = CallbackDispatcher(6)
    dispatcher.target = pendingResult
    if (!billingClient.isReady()) {
        val response = BillingResponseCodes.SERVICE_DISCONNECTED
        billingClient.logEvent(BillingEvents.create(2, 7, response))
        dispatcher.onResult(response, arrayListOf())
    } else if (!billingClient.isProductDetailsSupported) {
        zzb.zzk("BillingClient", "Querying product details is not supported.")
        val response = BillingResponseCodes.FEATURE_NOT_SUPPORTED
        billingClient.logEvent(BillingEvents.create(20, 7, response))
        dispatcher.onResult(response, arrayListOf())
    } else if (billingClient.executeAsync(
            ProductDetailsTask(billingClient, productType, dispatcher, 0),
            30000L,
            ActionRunnable(20, billingClient, dispatcher),
            billingClient.workerHandler
        ) == null
    ) {
        val response = billingClient.unknownResult
        billingClient.logEvent(BillingEvents.create(25, 7, response))
        dispatcher.onResult(response, arrayListOf())
    }
    return pendingResult.await() as ProductDetailsOutcome
}
