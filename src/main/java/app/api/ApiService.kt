package app.api

import Db.E_2
import Wb.e_2
import app.news.BrowserItem
import app.news.NewsRequest
import app.news.NewsResponseData
import tb.i_2
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Retrofit endpoints. A path that begins with "/" resolves from the host root of the base URL, so
 * any path in the base URL is dropped.
 */
interface ApiService {
    @POST("/api-v2/pay/checkGooglePay")
    fun checkGooglePay(@Body body: PaymentRequest): i_2<ApiResponse<ResultResponse>>

    @POST("/api-v2/pay/queryPayGoods")
    fun queryPayGoods(@Body body: E_2): i_2<ApiResponse<AttachedData>>

    @POST("/api-v2/pay/getUserPower")
    fun fetchUserPower(@Body body: E_2): i_2<ApiResponse<SaveProgressCoroutine>>

    /**
     * Same endpoint and body as registerAppInstallSingle below. Only the wrapper type differs, so
     * a change to the request or response must be made in both.
     */
    @POST("/api-v2/app/install")
    fun registerAppInstallObservable(@Body body: UserType): e_2<ApiResponse<UserInfo>>

    @POST("/api-v2/app/install")
    fun registerAppInstallSingle(@Body body: UserType): i_2<ApiResponse<UserInfo>>

    @POST("/api-v2/system/wholeConfig")
    fun fetchWholeConfig(@Body body: E_2): i_2<ApiResponse<DownloadUrls>>

    @POST("/api-v2/theLink/request")
    fun requestTheLink(@Body body: AttributionLinks): i_2<ApiResponse<EvalCallback>>

    @POST("/api-v2/sign/fcmToken")
    fun registerFcmToken(@Body body: FcmTokenRequest): i_2<ApiResponse<ResultResponse>>

    @POST("/api-v2/system/checkClientVersion")
    fun checkClientVersion(@Body body: E_2): i_2<ApiResponse<CheckVersionResponse>>

    @POST("/api-v2/clientUser/adviceSubmit")
    fun submitAdvice(@Body body: FeedbackRequest): i_2<ApiResponse<ResultResponse>>

    @POST("/api-v2/gcs/createToken")
    fun createGcsToken(@Body body: DownloadAdapter): i_2<ApiResponse<UploadCredentials>>

    @PUT
    fun uploadFile(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Body body: E_2
    ): e_2<Void>

    @POST("/api-v2/gcs/done")
    fun markDownloadDone(@Body body: ContentRequest): i_2<ApiResponse<ResultResponse>>

    @POST("/api-v2/ads/getDotBlacklist")
    fun fetchDotBlacklist(@Body body: E_2): e_2<ApiResponse<PackageList>>

    @POST("/api-v2/system/promotionPosition/fetch")
    fun fetchPromotionPositions(@Body body: E_2): i_2<ApiResponse<Prefs>>

    @POST("/api-v2/system/domainWhiteList/fetch")
    fun fetchDomainWhiteList(@Body body: E_2): i_2<ApiResponse<DomainListResponse>>

    /**
     * backgroundImages, climate/particulars and climate/warning each have two methods that differ
     * only in wrapper type. Keep their bodies and response classes in step.
     */
    @POST("/api-v2/climate/backgroundImages")
    fun fetchBackgroundImagesObservable(@Body body: E_2): e_2<ApiResponse<SearchResults>>

    @POST("/api-v2/climate/backgroundImages")
    fun fetchBackgroundImagesSingle(@Body body: E_2): i_2<ApiResponse<SearchResults>>

    @POST("/api-v2/climate/particulars")
    fun fetchClimateParticularsSingle(@Body body: GeoRegion): i_2<ApiResponse<WeatherForecast>>

    @POST("/api-v2/climate/particulars")
    fun fetchClimateParticularsObservable(@Body body: GeoRegion): e_2<ApiResponse<WeatherForecast>>

    /**
     * This path is declared again as fetchHistoryTodayCurrentDetails with a different response
     * class, so the same reply can be parsed two ways.
     */
    @POST("/api-v2/article/historyToday/current")
    fun fetchHistoryTodayCurrent(@Body body: E_2): e_2<ApiResponse<BaseLiveData>>

    @POST("/api-v2/clientUser/shortcutBookmark/fetch")
    fun fetchShortcutBookmarks(@Body body: StartTimeRequest): e_2<ApiResponse<SetsResponse>>

    @POST("/api-v2/clientUser/shortcutBookmark/add")
    fun addShortcutBookmark(@Body body: StartTimeRecordList): e_2<ApiResponse<ResultResponse>>

    @POST("api-v2/clientUser/bookmark/add")
    fun addBookmark(@Body body: StartTimeList): e_2<ApiResponse<ResultResponse>>

    @POST("/api-v2/clientUser/searchHistory/add")
    fun addSearchHistory(@Body body: StartTimeNameList): e_2<ApiResponse<ResultResponse>>

    @POST("/api-v2/clientUser/searchHistory/fetch")
    fun fetchSearchHistory(@Body body: StartTimeRequest): e_2<ApiResponse<SetsResponseK>>

    @POST("/api-v2/clientUser/browsingHistory/add")
    fun addBrowsingHistory(@Body body: CleanTask): e_2<ApiResponse<ResultResponse>>

    @POST("/api-v2/clientUser/browsingHistory/fetch")
    fun fetchBrowsingHistory(@Body body: StartTimeRequest): e_2<ApiResponse<SetsPageResponse>>

    @POST("/api-v2/clientUser/bookmark/fetch")
    fun fetchBookmarks(@Body body: StartTimeRequest): e_2<ApiResponse<ArticleSetPage>>

    @POST("/api-v2/sign/logout")
    fun logout(@Body body: E_2): i_2<ApiResponse<ResultResponse>>

    @POST("/api-v2/sign/otherLogin")
    fun loginWithOtherAccount(@Body body: OtherLoginRequest): i_2<ApiResponse<UserInfo>>

    @POST("/api-v2/system/downloadWebsite/fetch")
    fun fetchDownloadWebsites(@Body body: E_2): i_2<ApiResponse<WebsiteListResponse>>

    @POST("/api-v2/system/navigateWebsite/home")
    fun fetchHomeNavigation(@Body body: E_2): i_2<ApiResponse<DownloadCompleteCoroutine>>

    /**
     * The response is typed as the same UrlBody class the request sends.
     */
    @POST("/api-v2/clientUser/report/errorUrl")
    fun reportErrorUrl(@Body body: UrlBody): i_2<ApiResponse<UrlBody>>

    @POST("/api-v2/article/topNews/list")
    fun fetchTopNewsList(@Body body: TopNewsListRequest): i_2<ApiResponse<BrowserItem>>

    @POST("/api-v2/article/topNews/listV2")
    fun fetchTopNewsListV2(@Body body: TokenRequest): i_2<ApiResponse<BrowserItem>>

    @POST("/api-v2/article/topNews/recommend")
    fun fetchTopNewsRecommend(@Body body: NewsRequest): e_2<ApiResponse<NewsResponseData>>

    @POST("/api-v2/article/newsInfo/detail")
    fun fetchNewsInfoDetail(@Body body: AppScope): i_2<ApiResponse<NewsInfoDetail>>

    @POST("/api-v2/article/searchByCategoryV2")
    fun searchArticlesByCategory(@Body body: CategoryRequest): i_2<ApiResponse<BrowserItem>>

    @POST("/api-v2/article/googleHotWords")
    fun fetchGoogleHotWords(@Body body: E_2): i_2<ApiResponse<StringItems>>

    @POST("/api-v2/climate/warning")
    fun fetchClimateWarningSingle(@Body body: GeoRegion): i_2<ApiResponse<LocationAlerts>>

    @POST("/api-v2/climate/warning")
    fun fetchClimateWarningObservable(@Body body: GeoRegion): e_2<ApiResponse<LocationAlerts>>

    /**
     * Suspend methods return the parsed body directly. In Retrofit, a non-2xx status throws here
     * instead of returning an ApiResponse.
     */
    @POST("/api-v2/article/shortVideo/list")
    suspend fun fetchShortVideoList(@Body body: IconScanResult): ApiResponse<BookmarkType>

    @POST("/api-v2/article/shortVideo/mediaHomepage")
    suspend fun fetchMediaHomepage(@Body body: MediaHomepageRequest): ApiResponse<BookmarkType>

    @POST("/api-v2/article/shortVideo/recommend")
    suspend fun fetchShortVideoRecommend(@Body body: FetchRequest): ApiResponse<BookmarkType>

    @POST("/api-v2/article/historyToday/past")
    suspend fun fetchHistoryTodayPast(@Body body: ClearOption): ApiResponse<BookmarkType>

    @POST("/api-v2/article/historyToday/current")
    suspend fun fetchHistoryTodayCurrentDetails(@Body body: IconScanResult): ApiResponse<HistoryTodayDetail>

    @POST("/api-v2/article/historyToday/list")
    suspend fun fetchHistoryTodayList(@Body body: IconScanResult): ApiResponse<BookmarkType>

    @POST("/api-v2/article/historyToday/detail")
    suspend fun fetchHistoryTodayDetail(@Body body: AppScope): ApiResponse<HistoryTodayDetail>
}
