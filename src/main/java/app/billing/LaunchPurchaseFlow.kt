package app.billing

class LaunchPurchaseFlow(
    private val manager: BillingManager,
    private val forceRefresh: Boolean,
    private val config: i.i_2,
    private val tag: String
) {
    /**
     * Passes forceRefresh, config and tag through to refreshSubscriptions unchanged.
     */
    suspend fun invoke() {
        manager.refreshSubscriptions(forceRefresh, config, tag)
    }
}
