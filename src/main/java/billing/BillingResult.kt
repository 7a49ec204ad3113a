/*
 * Gives Play Billing's BillingResult a name in this package.
 */
package billing

typealias BillingResult = com.android.billingclient.api.BillingResult
