package billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult

/** A purchases query's answer: its billing result and the purchases. */
typealias PurchaseQueryResult = PurchasesResult

@Suppress("UNCHECKED_CAST")
fun PurchaseQueryResult(billingResult: BillingResult, purchases: List<*>): PurchasesResult = PurchasesResult(billingResult, purchases as List<Purchase>)
