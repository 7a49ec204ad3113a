package app.download.list

import admodel.AdInfo
import app.ads3.DelegatingJob

/**
 * DownloadActions kind 12's filter of the unit's waiting jobs: whether a job (DelegatingJob) waits for the ad
 * of [adInfo] (its tag is the ad's id). Kind 0 is the only one built.
 */
class AdJobFilter(private val adInfo: AdInfo, private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(job: Any?): Boolean = (job as? DelegatingJob)?.tag == adInfo.id
}
