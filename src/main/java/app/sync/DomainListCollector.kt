/*
 * Turns one page of the domain whitelist answer into the next start time for
 * SyncManager.fetchDomainsSince, which recurses on positive values. Domains are appended to the
 * list shared by all pages. When the reported start time equals the requested one, or the page is
 * empty, the list, sequence and a fetch time are saved to Prefs, copied into
 * VideoSniffer.supportedSites under its lock, and -1 is emitted.
 */
package app.sync

import app.api.ApiResponse
import app.api.DomainEntry
import app.api.DomainListResponse
import app.billing.Prefs
import app.webview.VideoSniffer
import kotlinx.coroutines.flow.FlowCollector

class DomainListCollector(
    private val upstream: FlowCollector<Long>,
    private val resultList: ArrayList<DomainEntry>,
    private val lastSequence: Long,
) : FlowCollector<ApiResponse<DomainListResponse>> {
    override suspend fun emit(response: ApiResponse<DomainListResponse>) {
        // Stays 0 on a failed or domain-less answer; the caller only recurses above 0, so 0 ends
        // paging without saving.
        var nextStartTime = 0L
        if (response.code == 0 && response.data != null) {
            val domainListResponse = response.data

            val domains = domainListResponse?.domains
            if (domains != null) {
                resultList.addAll(domains)
                val next = domainListResponse?.nextStartTime
                if (next != null) {
                    nextStartTime = next
                }

                // 判断是否还有数据
                if (lastSequence == nextStartTime || domains.isEmpty()) {
                    Prefs.putList(resultList, "DOMAIN_WHITELIST")
                    Prefs.put(nextStartTime, "DOMAINLIST_SEQUENCE")
                    Prefs.put(System.currentTimeMillis(), "zgeteraqr")

                    synchronized(VideoSniffer.lock) {
                        VideoSniffer.supportedSites.clear()
                        VideoSniffer.supportedSites.addAll(resultList)
                    }

                    // 拉取完毕，传递同步成功标志
                    nextStartTime = -1L
                }
            }
        }
        upstream.emit(nextStartTime)
    }
}
