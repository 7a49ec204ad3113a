package ads

import app.ads3.AdManager2
import app.ads3.BannerLoadTracker
import app.ads3.SdkInitializer

/** The ad network loss reasons under the name the merged Dispatcher imports. */
typealias LossReason = app.ads3.LossReason

/** An ad network's SDK adapter, as MultiAdapter looks it up by network id. */
typealias Feature = SdkInitializer

/** Network 26 (TopOn), which keeps the ids it has loaded. */
typealias LoadDedupFeature = BannerLoadTracker

/** An ad's impression as the network reported it. */
typealias Impression = AdImpression

/** The ad networks by id (find: the network's adapter, or null). */
class FeatureRegistry {
    fun find(id: Int): Feature? = AdManager2.getAdapter(id)

    companion object {
        @JvmField
        val INSTANCE = FeatureRegistry()
    }
}
