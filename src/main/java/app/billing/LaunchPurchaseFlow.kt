/*
 * Runs one product refresh on a BillingManager with the stored force flag, activity and tag.
 */
package app.billing

class LaunchPurchaseFlow(
    private val manager: BillingManager,
    private val forceRefresh: Boolean,
    private val config: androidx.appcompat.app.AppCompatActivity?,
    private val tag: String
) {
    suspend fun invoke() {
        manager.refreshProducts(forceRefresh, config, tag)
    }
}
