/*
 * Retrofit interface declaring the app's backend endpoints, nearly all POSTs under /api-v2 that
 * take a JSON body and return the payload wrapped in ApiResponse. The return type picks how a
 * caller runs the request. A Call is executed or enqueued by the caller. A Flow needs a call
 * adapter registered on the Retrofit instance, because Retrofit itself only builds Call and
 * suspend methods. A suspend method returns the decoded body directly. Several paths are declared
 * twice with different return types, so callers can choose a calling style without a second
 * endpoint.
 */
package app.api

import app.news.BrowserItem
import app.news.NewsRequest
import app.news.NewsResponseData
import app.sync.ItemsList
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface ApiService {
    /**
     * Typed PaymentRequest body; most query-style endpoints instead take a raw RequestBody that
     * the caller builds.
     */
    @POST("/api-v2/pay/checkGooglePay")
    fun checkGooglePay(@Body body: PaymentRequest): Flow<ApiResponse<ResultResponse>>

    @POST("/api-v2/pay/queryPayGoods")
    fun queryPayGoods(@Body body: RequestBody): Flow<ApiResponse<GoodsListResponse>>

    @POST("/api-v2/pay/getUserPower")
    fun fetchUserPower(@Body body: RequestBody): Flow<ApiResponse<VipStatus>>

    /**
     * Same path as registerAppInstallSingle; this variant hands back a Call for callback or
     * blocking use, the other a Flow.
     */
    @POST("/api-v2/app/install")
    fun registerAppInstallObservable(@Body body: UserType): Call<ApiResponse<UserInfo>>

    @POST("/api-v2/app/install")
    fun registerAppInstallSingle(@Body body: UserType): Flow<ApiResponse<UserInfo>>

    /**
     * The payload is decoded as a plain String, so any structured config inside it is left for the
     * caller to parse.
     */
    @POST("/api-v2/system/wholeConfig")
    fun fetchWholeConfig(@Body body: RequestBody): Flow<ApiResponse<String>>

    @POST("/api-v2/theLink/request")
    fun requestTheLink(@Body body: AttributionLinks): Flow<ApiResponse<ResultResponse>>

    @POST("/api-v2/sign/fcmToken")
    fun registerFcmToken(@Body body: FcmTokenRequest): Flow<ApiResponse<ResultResponse>>

    @POST("/api-v2/system/checkClientVersion")
    fun checkClientVersion(@Body body: RequestBody): Flow<ApiResponse<CheckVersionResponse>>

    @POST("/api-v2/clientUser/adviceSubmit")
    fun submitAdvice(@Body body: FeedbackRequest): Flow<ApiResponse<ResultResponse>>

    /**
     * Returns UploadCredentials for a file upload; the file bytes themselves go through
     * uploadFile.
     */
    @POST("/api-v2/gcs/createToken")
    fun createGcsToken(@Body body: FileUploadRequest): Flow<ApiResponse<UploadCredentials>>

    /**
     * PUT to an absolute URL given per call, so the Retrofit base URL is not used. The
     * Authorization header is also passed per call. Void means no response body is decoded, so
     * callers can only check the HTTP status.
     */
    @PUT
    fun uploadFile(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Body body: RequestBody
    ): Call<Void>

    /**
     * Body lists FileEntry items, each a file key with a path.
     */
    @POST("/api-v2/gcs/done")
    fun markDownloadDone(@Body body: ContentRequest): Flow<ApiResponse<ResultResponse>>

    @POST("/api-v2/ads/getDotBlacklist")
    fun fetchDotBlacklist(@Body body: RequestBody): Call<ApiResponse<PackageList>>

    @POST("/api-v2/system/promotionPosition/fetch")
    fun fetchPromotionPositions(@Body body: RequestBody): Flow<ApiResponse<ItemsList>>

    @POST("/api-v2/system/domainWhiteList/fetch")
    fun fetchDomainWhiteList(@Body body: RequestBody): Flow<ApiResponse<DomainListResponse>>

    /**
     * Duplicate of fetchBackgroundImagesSingle returning Call rather than Flow; the climate
     * particulars and warning endpoints below follow the same pairing.
     */
    @POST("/api-v2/climate/backgroundImages")
    fun fetchBackgroundImagesObservable(@Body body: RequestBody): Call<ApiResponse<SearchResults>>

    @POST("/api-v2/climate/backgroundImages")
    fun fetchBackgroundImagesSingle(@Body body: RequestBody): Flow<ApiResponse<SearchResults>>

    @POST("/api-v2/climate/particulars")
    fun fetchClimateParticularsSingle(@Body body: GeoRegion): Flow<ApiResponse<WeatherForecast>>

    @POST("/api-v2/climate/particulars")
    fun fetchClimateParticularsObservable(@Body body: GeoRegion): Call<ApiResponse<WeatherForecast>>

    /**
     * This path is declared again as the suspend method fetchHistoryTodayCurrentDetails.
     */
    @POST("/api-v2/article/historyToday/current")
    fun fetchHistoryTodayCurrent(@Body body: RequestBody): Call<ApiResponse<HistoryTodayDetail>>

    /**
     * The sync fetches below share StartTimeRequest, a start time plus a page number, but each
     * decodes a different response shape.
     */
    @POST("/api-v2/clientUser/shortcutBookmark/fetch")
    fun fetchShortcutBookmarks(@Body body: StartTimeRequest): Call<ApiResponse<SetsResponse>>

    /**
     * Adds shortcut bookmarks; the matching fetch is fetchShortcutBookmarks.
     */
    @POST("/api-v2/clientUser/shortcutBookmark/add")
    fun addShortcutBookmark(@Body body: StartTimeRecordList): Call<ApiResponse<ResultResponse>>

    @POST("api-v2/clientUser/bookmark/add")
    fun addBookmark(@Body body: StartTimeList): Call<ApiResponse<ResultResponse>>

    @POST("/api-v2/clientUser/searchHistory/add")
    fun addSearchHistory(@Body body: StartTimeNameList): Call<ApiResponse<ResultResponse>>

    @POST("/api-v2/clientUser/searchHistory/fetch")
    fun fetchSearchHistory(@Body body: StartTimeRequest): Call<ApiResponse<SetsResponseK>>

    /**
     * Browsing history is sent as a CleanTask body and read back page by page through
     * fetchBrowsingHistory.
     */
    @POST("/api-v2/clientUser/browsingHistory/add")
    fun addBrowsingHistory(@Body body: CleanTask): Call<ApiResponse<ResultResponse>>

    @POST("/api-v2/clientUser/browsingHistory/fetch")
    fun fetchBrowsingHistory(@Body body: StartTimeRequest): Call<ApiResponse<SetsPageResponse>>

    @POST("/api-v2/clientUser/bookmark/fetch")
    fun fetchBookmarks(@Body body: StartTimeRequest): Call<ApiResponse<ArticleSetPage>>

    @POST("/api-v2/sign/logout")
    fun logout(@Body body: RequestBody): Flow<ApiResponse<ResultResponse>>

    @POST("/api-v2/sign/otherLogin")
    fun loginWithOtherAccount(@Body body: OtherLoginRequest): Flow<ApiResponse<UserInfo>>

    @POST("/api-v2/system/downloadWebsite/fetch")
    fun fetchDownloadWebsites(@Body body: RequestBody): Flow<ApiResponse<WebsiteListResponse>>

    @POST("/api-v2/system/navigateWebsite/home")
    fun fetchHomeNavigation(@Body body: RequestBody): Flow<ApiResponse<CategoryGroups>>

    @POST("/api-v2/clientUser/report/errorUrl")
    fun reportErrorUrl(@Body body: UrlBody): Flow<ApiResponse<UrlBody>>

    /**
     * Version one of the top news list sends a token and a large value; listV2 sends only the
     * token, and both decode a BrowserItem.
     */
    @POST("/api-v2/article/topNews/list")
    fun fetchTopNewsList(@Body body: TopNewsListRequest): Flow<ApiResponse<BrowserItem>>

    @POST("/api-v2/article/topNews/listV2")
    fun fetchTopNewsListV2(@Body body: TokenRequest): Flow<ApiResponse<BrowserItem>>

    /**
     * Recommendation request and response types come from the news package rather than this one.
     */
    @POST("/api-v2/article/topNews/recommend")
    fun fetchTopNewsRecommend(@Body body: NewsRequest): Call<ApiResponse<NewsResponseData>>

    @POST("/api-v2/article/newsInfo/detail")
    fun fetchNewsInfoDetail(@Body body: NewsIdRequest): Flow<ApiResponse<InfoWrapper>>

    @POST("/api-v2/article/searchByCategoryV2")
    fun searchArticlesByCategory(@Body body: CategoryRequest): Flow<ApiResponse<BrowserItem>>

    @POST("/api-v2/article/googleHotWords")
    fun fetchGoogleHotWords(@Body body: RequestBody): Flow<ApiResponse<StringItems>>

    @POST("/api-v2/climate/warning")
    fun fetchClimateWarningSingle(@Body body: GeoRegion): Flow<ApiResponse<LocationAlerts>>

    @POST("/api-v2/climate/warning")
    fun fetchClimateWarningObservable(@Body body: GeoRegion): Call<ApiResponse<LocationAlerts>>

    /**
     * Suspend endpoints: Retrofit runs them in a coroutine and throws HttpException on a non-2xx
     * status instead of returning an ApiResponse.
     */
    @POST("/api-v2/article/shortVideo/list")
    suspend fun fetchShortVideoList(@Body body: UrlBody): ApiResponse<ShortListData>

    @POST("/api-v2/article/shortVideo/mediaHomepage")
    suspend fun fetchMediaHomepage(@Body body: MediaHomepageRequest): ApiResponse<ShortListData>

    @POST("/api-v2/article/shortVideo/recommend")
    suspend fun fetchShortVideoRecommend(@Body body: FetchRequest): ApiResponse<ShortListData>

    @POST("/api-v2/article/historyToday/past")
    suspend fun fetchHistoryTodayPast(@Body body: HistoryPastRequest): ApiResponse<ShortListData>

    /**
     * Takes a typed UrlBody, whereas the Call variant takes a raw RequestBody.
     */
    @POST("/api-v2/article/historyToday/current")
    suspend fun fetchHistoryTodayCurrentDetails(@Body body: UrlBody): ApiResponse<HistoryTodayDetail>

    @POST("/api-v2/article/historyToday/list")
    suspend fun fetchHistoryTodayList(@Body body: UrlBody): ApiResponse<ShortListData>

    /**
     * Detail lookup by news id, sharing NewsIdRequest with fetchNewsInfoDetail.
     */
    @POST("/api-v2/article/historyToday/detail")
    suspend fun fetchHistoryTodayDetail(@Body body: NewsIdRequest): ApiResponse<HistoryTodayDetail>
}
