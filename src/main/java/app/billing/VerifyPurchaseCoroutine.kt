package app.billing

/** The verification of a stored purchase request, as MainActivity names it: VerifyRequestCoroutine. */
typealias VerifyPurchaseCoroutine = VerifyRequestCoroutine
