package app.billing

import app.api.ApiResponse
import app.api.PaymentRequest
import app.api.ResultResponse
import common.AppScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The server's answer to LaunchHelper.verifyPurchase, handed to the payment callback: a reply with code 0 and
 * data verifies the order (SuccessCallbackCoroutine); anything else, or no reply, is the failure path
 * (VerifyRequestCoroutine: the callback fails and the request is stored for a later try). Either way the
 * verification is no longer in flight.
 */
operator fun ResultCallback.invoke(response: ApiResponse<ResultResponse>?, request: PaymentRequest) {
    LaunchHelper.verifyInFlight = false
    val block = if (response != null && response.code == 0 && response.data != null) {
        SuccessCallbackCoroutine(null, this, request)
    } else {
        VerifyRequestCoroutine(null, this, request)
    }
    @Suppress("UNCHECKED_CAST")
    AppScope.scope.launch(block = block as suspend CoroutineScope.() -> Unit)
}
