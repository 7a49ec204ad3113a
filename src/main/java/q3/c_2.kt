package q3

/** Play Billing's BillingResult under its R8 name. */
typealias c_2 = com.android.billingclient.api.BillingResult

/** Play Billing ktx's product details result (the billing result and the product list) under its R8 name. */
class i_2(@JvmField val billingResult: c_2, @JvmField val list: List<*>?)
