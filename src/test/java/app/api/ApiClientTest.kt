/*
 * Starts an ApiStandIn server once for the whole class and points ApiClient at it through the
 * api.base.url system property, then checks the response envelope and the paging of article lists.
 * The property is set in the BeforeClass hook, so it is in place before any test calls
 * ApiClient.service(). The server is stopped once, after all tests.
 */
package app.api

import app.news.BrowserItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import server.ApiStandIn

class ApiClientTest {
    companion object {
        private lateinit var server: ApiStandIn

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 is passed, so the address is read back from url() rather than built here.
            server = ApiStandIn.start(0)
            System.setProperty("api.base.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun envelopeCarriesDataOrAnErrorCode() = runBlocking {
        val found = ApiClient.service().fetchNewsInfoDetail(NewsIdRequest(101)).first()
        assertEquals(0, found.code)
        assertEquals("Local team wins the cup final", found.data?.info?.headline)

        // Unlike the other calls here, fetchHistoryTodayDetail gives the envelope itself rather
        // than a flow, so no first() is taken.
        val missing = ApiClient.service().fetchHistoryTodayDetail(NewsIdRequest(999))
        assertEquals(1, missing.code)
        assertNull(missing.data)
    }

    @Test
    fun newsPagesFollowTheNextToken() = runBlocking {
        val category = CategoryRequest()
        category.categoryId = 101
        val one = ApiClient.service().searchArticlesByCategory(category).first().data!!
        assertEquals(listOf(100L, 107L, 110L, 112L), one.items.map { it.newsId })
        // An empty nextToken marks the last page of a category search.
        assertEquals("", one.nextToken)

        var page: BrowserItem
        val tokens = ArrayList<String?>()
        val all = TokenRequest()
        // Each page's nextToken is fed back as the next request's token until it comes back null
        // or empty. With tokens 5, 10, 15 and then an empty one, four requests are made, and the
        // first goes out with the TokenRequest's initial token.
        do {
            page = ApiClient.service().fetchTopNewsListV2(all).first().data!!
            tokens.add(page.nextToken)
            all.token = page.nextToken
        } while (!page.nextToken.isNullOrEmpty())
        assertEquals(listOf("5", "10", "15", ""), tokens)
    }
}
