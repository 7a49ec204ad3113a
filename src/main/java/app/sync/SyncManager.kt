/*
 * Holds per-user sync state and drives the start-up server pulls. fetchEnterResponse registers the
 * install, merges the answer into the ENTER_RESP_MODEL kept in Prefs and passes it to
 * handleEnterResponse. That method sets deep-link flags, posts events and seeds navigation
 * bookmarks once per user id. It also launches one coroutine that refreshes the trace blacklist,
 * then runs the domain, download-site, promotion and whole-config pulls in turn, each gated by a
 * Prefs time or day. The stored user id suffixes several Prefs keys, keeping those values per
 * user.
 */
package app.sync

import app.adapters.NaviData
import app.search.HistoryQuery
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.analytics3.Analytics
import app.analytics3.DownloadRenameCoroutine
import app.analytics3.NavigationChangedEvent
import app.api.ApiClient
import app.api.ApiResponse
import app.api.DomainEntry
import app.api.WebsiteListResponse
import app.billing.AdPositionConfig
import app.billing.AesDecryptor
import app.api.UserInfo
import app.api.UserType
import app.billing.ApplicationWaitTask
import app.billing.DeepLinkTracker
import app.billing.IconCache
import app.billing.Prefs
import app.billing.ScreenUtils
import com.peldevo.web.smart.browser.BaseApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import app.device.AdIdCache
import app.billing.CountryFlags
import app.navigation.NavigationManager
import app.notify.ScriptInjector
import app.util.TextUtils2
import app.webview.VideoSniffer
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.Calendar

object SyncManager {
    var initialized = false

    /** Prefs keys of the cached config pulls. */
    const val KEY_SUPPORT_WEBSITES = "KEY_SUPPORT_WEBSITES"
    const val KEY_AD_POSITION_LIST = "KEY_AD_POSITION_LIST"
    const val KEY_CONFIG_WHOLE = "KEY_CONFIG_WHOLE"

    /** The promotion (ad) positions of the last pull. */
    val adPromotionPositionList = ArrayList<AdPositionConfig>()

    /**
     * The key is resolved at each call: user 42 writes KEY_SYNC_SETTING42, and with no stored
     * model the key is KEY_SYNC_SETTING-1.
     */
    fun setSyncSetting(value: Int) {
        syncSetting = value
        Prefs.put(syncSetting, "KEY_SYNC_SETTING" + enterRespId)
    }

    /**
     * The 15 is replaced by the init block below with the stored per-user value when the object is
     * first used.
     */
    @JvmField
    var syncSetting: Int = 15

    init {
        syncSetting = Prefs.getInt("KEY_SYNC_SETTING" + enterRespId, 15)
    }

    fun handleEnterResponse(user: UserInfo?) {
        // A null answer returns before any flag, event or pull.
        if (user == null) return
        val deepLink = user.dpForce
        // A forced deep link (dpForce 1) records the link type and marks it completed; if IS_AGREE
        // is still false, ApplicationWaitTask is launched on IconCache.scope.
        if (deepLink != null && deepLink == 1) {
            Prefs.put(true, "KEY_HAS_COMPLETED_DEEP_LINK")
            Prefs.put(true, "DPLK")
            Prefs.put(user.dpType, "lkisdililjdfgssdguiuuf")
            val isAgree = Prefs.getBoolean("IS_AGREE", false)
            if (!isAgree) {
                val application = BaseApplication.getApplication()
                val applicationWaitTask = ApplicationWaitTask(application)
                IconCache.scope.launch(block = applicationWaitTask)
            }

        }
        // Posted for every non-null answer, forced deep link or not.
        LiveEventBus.get<Any?>(DownloadRenameCoroutine::class.java.name).post(DownloadRenameCoroutine())
        //如果没有上送设备id 就上传下
        val hasUpload = Prefs.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK", false)
        // This is the flag set above for a forced deep link, so DeepLinkTracker runs only when
        // none was recorded and AdIdCache.loadDudId gives a non-empty id.
        if (!hasUpload) {
            val id = AdIdCache.loadDudId(BaseApplication.getApplication())
            if (!id.isNullOrEmpty()) {
                ScreenUtils.scope.launch(
                    Dispatchers.IO,
                    block = DeepLinkTracker()
                )
            }
        }

        val needFcmToken = Prefs.getString("NEED_UP_FCM_TOKEN", "")!!
        ScreenUtils.scope.launch { ScriptInjector.uploadFcmToken(needFcmToken) }

        Prefs.put(System.currentTimeMillis(), "LAST_LOGIN_TIME")

        // The blacklist step has its own try, so a failure there still lets the four pulls after
        // it run; each pull suspends until its collection ends, so they run in sequence.
        ScreenUtils.scope.launch {
            try {
                val analytics = Analytics.instance
                val day = Prefs.getInt(
                    "KEY_LAST_GET_TRACE_BLACKLIST",
                    0
                )
                val calendar = Calendar.getInstance()
                val currentDay = calendar[Calendar.DAY_OF_MONTH]
                // 每天只拉取一次，如果拉取过了直接返回了
                if (currentDay != day) {
                    val data = ApiClient.service().fetchDotBlacklist(TextUtils2.getLocale())
                        .execute().body()

                    if (data != null && data.code == 0) {
                        // The in-memory blacklist and its cache are replaced only for code 0 with
                        // a list present.
                        data.data?.list?.let {
                            analytics.blacklist.clear()
                            analytics.blacklist.addAll(it)
                            Prefs.put(
                                Gson().toJson(data.data),
                                "KEY_TRACE_BLACKLIST"
                            )
                        }
                    }

                    // 刷新每日保存时间的时间戳
                    val calendar = Calendar.getInstance()
                    val currentDay = calendar[Calendar.DAY_OF_MONTH]
                    // Written after any answer that did not throw, so a failed code still counts
                    // as today's pull.
                    Prefs.put(
                        currentDay,
                        "KEY_LAST_GET_TRACE_BLACKLIST"
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            fetchDomainListTask()
            fetchDownloadSupportWebSitesTask()
            fetchPromotionPositionListTask()
            fetchWholeConfig()
        }


        // Seeds bookmarks at most once per user id; the flag is set only when the answer carries a
        // bookmark list, so a later answer can still seed them.
        val shouldGetNavigation =
            Prefs.getBoolean("GET_SERVER_NAVIGATION_OF_" + enterRespId, false)
        if (!shouldGetNavigation) {
            val list = user.more?.userShortcutBookmark
            if (list != null) {
                val navigationItems = mutableListOf<NaviData>()
                val browserDB = BrowserDB.getInstance()
                // New items are numbered after the integer HistoryQuery returns for this user, run
                // blocking on the database: 4 gives three bookmarks indices 5, 6 and 7.
                var index = (performBlocking(browserDB, true, false, HistoryQuery(enterRespId, 3) as (SQLiteConnection) -> Any?) as Int) + 1
                for (item in list) {
                    val pendingItem = NaviData()
                    pendingItem.id = item.id?.toIntOrNull() ?: 0
                    pendingItem.uin = enterRespId
                    pendingItem.name = item.name
                    pendingItem.iconUrl = item.iconUrl
                    pendingItem.url = item.url
                    pendingItem.desc = item.desc
                    pendingItem.newIndex = index++
                    navigationItems.add(pendingItem)
                }
                // Database and NavigationManager's list change only for a non-empty list, but the
                // event below is posted either way.
                if (navigationItems.size > 0) {
                    browserDB.navigationDao().insertAll(navigationItems)
                    NavigationManager.navigationItems.clear()
                    NavigationManager.navigationItems.addAll(navigationItems)
                }
                LiveEventBus.get<Any?>(NavigationChangedEvent::class.java.name)
                    .post(NavigationChangedEvent(isListChanged = false))
                Prefs.put(
                    true,
                    "GET_SERVER_NAVIGATION_OF_" + enterRespId
                )
            }
        }
    }

    /**
     * Runs only when over 86400000 ms (24 hours) have passed since the time DomainListCollector
     * saves on completion.
     */
    private suspend fun fetchDomainListTask() {
        val currentTime = System.currentTimeMillis()
        val lastTime = Prefs.getLong("zgeteraqr", 0)

        if (currentTime - lastTime > 86400000L) {
            // Resumes from the saved sequence with the cached list, so new pages append to stored
            // entries; with nothing cached it starts at 0 with an empty list.
            val domainListSequence = Prefs.getLong("DOMAINLIST_SEQUENCE", 0)
            val resultList = Prefs.getObject("DOMAIN_WHITELIST", DomainListTypeToken())
                ?.let { ArrayList(it) } ?: ArrayList()
            Gson().toJson(resultList)

            fetchDomainsSince(domainListSequence, resultList)
        }
    }

    /**
     * Each positive next start time recurses with the same resultList; collect suspends until the
     * nested call returns, so pages load one at a time and recursion depth equals page count.
     */
    suspend fun fetchDomainsSince(startTime: Long, resultList: ArrayList<DomainEntry>) {
        val jsonBody = """{"start_time":${startTime}}"""
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonBody)

        val response = ApiClient.service().fetchDomainWhiteList(requestBody)
        // 每页的结果转换为下一个 start_time，-1 表示拉取完毕
        val flow = object : Flow<Long> {
            override suspend fun collect(collector: FlowCollector<Long>) {
                response.collect(DomainListCollector(collector, resultList, startTime))
            }
        }

        // The page is collected on Dispatchers.IO, including the collector's Prefs writes; an
        // exception is printed and no further page is requested.
        flow.flowOn(Dispatchers.IO)
            .catch { exception ->
                exception.printStackTrace()
            }
            .collect { nextStartTime ->
                if (nextStartTime > 0L) {
                    fetchDomainsSince(nextStartTime, resultList) // 使用下一个 start_time 递归拉取
                }
            }
    }

    /**
     * Renamed for the JVM so the getter does not clash with getEnterRespId() below. Each read
     * deserializes ENTER_RESP_MODEL, giving -1 when no model or user id is stored.
     */
    @get:JvmName("enterRespIdValue")
    val enterRespId: Long
        get() {
            val enterResp = Prefs.getObject("ENTER_RESP_MODEL", object : TypeToken<UserInfo>() {})
            if (enterResp != null) {
                val id = enterResp.user?.id

                return id ?: -1
            }
            return -1
        }

    fun getEnterRespId(): Long = enterRespId

    val enterResponseData: app.sync.UserInfo?
        get() {
            val enterRespModel = Prefs.getObject("ENTER_RESP_MODEL", object : TypeToken<UserInfo>() {})
            return enterRespModel?.user
        }

    /**
     * 0 when no model or type is stored, the type fetchEnterResponse sends for a first install.
     */
    val userType: Int
        get() {
            val enterRespModel = Prefs.getObject("ENTER_RESP_MODEL", object : TypeToken<UserInfo>() {})

            return enterRespModel?.user?.userType ?: 0
        }

    /**
     * ApiClient.isSyncing is set here and cleared on the early return, in the flow's catch, on an
     * emitted answer and in the outer catch.
     */
    suspend fun fetchEnterResponse(refresh: Boolean) {
        ApiClient.isSyncing = true

        try {
            CountryFlags.preload()
            if (!refresh) {
                val current = System.currentTimeMillis()
                val last = Prefs.getLong("LAST_LOGIN_TIME", 0)

                // Without refresh, a login under 24 hours old skips the call: one 3 hours ago
                // returns here.
                if (current - last <= 86400000L) {
                    ApiClient.isSyncing = false
                    return
                }
            }

            val enterResp = Prefs.getObject("ENTER_RESP_MODEL", object : TypeToken<UserInfo>() {})
            var isFirstRegister = false

            // A missing model marks the first registration and sends type 0; otherwise the stored
            // type is sent.
            val type: Int =
                if (enterResp == null) {
                    isFirstRegister = true
                    0
                } else enterResp.user?.userType ?: 0

            ApiClient.service().registerAppInstallSingle(
                UserType(type)
            )
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                    NavigationManager.fetchDefaultNavigation()
                    ApiClient.isSyncing = false
                }
                .collect { response ->
                    ApiClient.isSyncing = false
                    if (response.code == 0 && response.data != null) {
                        val tempData = response.data

                        // A first registration stores the whole answer; later ones copy only the
                        // type and a non-null token into the stored model, keeping its user id and
                        // with it the per-user keys.
                        if (isFirstRegister) {
                            Prefs.put(tempData, "ENTER_RESP_MODEL")
                        } else {
                            enterResp?.user?.userType = tempData?.user?.userType

                            if (tempData?.userToken != null) {
                                enterResp?.userToken = tempData.userToken
                            }

                            Prefs.put(
                                enterResp,
                                "ENTER_RESP_MODEL"
                            )
                        }

                        handleEnterResponse(tempData)
                    } else {
                        // A failed answer loads the default navigation; only a first registration
                        // stores its data, so later failures keep the previous model.
                        NavigationManager.fetchDefaultNavigation()
                        // 向服务器请求激活的结果或者服务期同期的结果 失败了，取之前保留的用户激活结果
                        if (isFirstRegister) {
                            // 如果为空 说明第一次敢拉取 失败了，但是自己要给自己一个未注册的 身份

                            Prefs.put(
                                response.data,
                                "ENTER_RESP_MODEL"
                            )
                        }
                    }
                }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            NavigationManager.fetchDefaultNavigation()
            ApiClient.isSyncing = false
        }
    }

    /**
     * Keeps the user id, so enterRespId and the per-user Prefs keys stay the same.
     */
    fun clearEnterResponse() {
        val enterRespModel = Prefs.getObject("ENTER_RESP_MODEL", object : TypeToken<UserInfo>() {})
        enterRespModel?.user?.userType = 0
        enterRespModel?.userToken = ""
        Prefs.put(enterRespModel, "ENTER_RESP_MODEL")
    }

    /**
     * Gated to once per 24 hours by its own Prefs time, which advances only on code 0 with a
     * non-empty list, so empty or failed answers are retried on the next call.
     */
    private suspend fun fetchDownloadSupportWebSitesTask() {
        val currentTime = System.currentTimeMillis()
        val lastTime = Prefs.getLong("xbgearfaefd", 0)

        if (currentTime - lastTime > 86400000L) {
            val flow = ApiClient.service().fetchDownloadWebsites(TextUtils2.getLocale())
                .flowOn(Dispatchers.IO)
            flow.catch {
                it.printStackTrace()
            }
                .collect(FlowCollector<ApiResponse<WebsiteListResponse>> { t ->
                    var hasData = false

                    if (t.code == 0) {
                        val tempData: WebsiteListResponse? = t.data
                        hasData = tempData != null && tempData.websites?.isNotEmpty() == true

                        if (hasData) {
                            // The same list DomainListCollector fills; this pull runs after the
                            // domain pull, so when both write in one run this list is what
                            // remains.
                            VideoSniffer.supportedSites.clear()
                            VideoSniffer.supportedSites.addAll(tempData!!.websites!!)

                            // 缓存
                            Prefs.put(VideoSniffer.supportedSites, KEY_SUPPORT_WEBSITES)
                            // 刷新每日保存时间的时间戳
                            Prefs.put(
                                System.currentTimeMillis(),
                                "xbgearfaefd"
                            )
                        }
                    }
                })
        }
    }

    /**
     * Gated by day of month; unlike the blacklist, the day is stored only when a non-empty list
     * arrives, so a failed pull repeats on the same day.
     */
    private suspend fun fetchPromotionPositionListTask() {
        val day = Prefs.getInt(
            "aowneaglwakrn",
            0
        )
        val calendar = Calendar.getInstance()
        val currentDay = calendar[Calendar.DAY_OF_MONTH]
        // 每天只拉取一次，如果拉取过了直接返回了
        if (currentDay == day) {
            return
        }
        val flow = ApiClient.service().fetchPromotionPositions(TextUtils2.getLocale())
            .flowOn(Dispatchers.IO)
        flow.catch {
            it.printStackTrace()
        }
            .collect(FlowCollector<ApiResponse<ItemsList>> { t ->
                var hasData = false

                if (t.code == 0) {
                    val tempData: ItemsList? = t.data
                    hasData = tempData != null && tempData.list?.isNotEmpty() == true

                    if (hasData) {
                        adPromotionPositionList.clear()
                        adPromotionPositionList.addAll(tempData!!.list!!)
                        // 缓存
                        Prefs.put(
                            adPromotionPositionList,
                            KEY_AD_POSITION_LIST
                        )
                        // 刷新每日保存时间的时间戳
                        val calendar = Calendar.getInstance()
                        val currentDay = calendar[Calendar.DAY_OF_MONTH]
                        Prefs.put(
                            currentDay,
                            "aowneaglwakrn"
                        )
                    }
                }
            })
    }

    /**
     * The answer's data, the config's JSON in base64 AES, is decrypted and cached. The timestamp
     * advances only on code 0 with data.
     */
    private suspend fun fetchWholeConfig() {
        val currentTime = System.currentTimeMillis()
        val lastTime =
            Prefs.getLong("xbyhrtes", 0)

        if (currentTime - lastTime > 86400000L) {
            val flow = ApiClient.service().fetchWholeConfig(TextUtils2.getLocale())
                .flowOn(Dispatchers.IO)
            flow.catch {
                it.printStackTrace()
            }
                .collect(FlowCollector<ApiResponse<String>> { t ->
                    if (t.code == 0 && t.data != null) {
                        val config = t.data
                        val json = config
                        val decryptJson = AesDecryptor.decrypt(json)
                        // 缓存
                        Prefs.put(decryptJson, KEY_CONFIG_WHOLE)
                        // 刷新每日保存时间的时间戳
                        Prefs.put(
                            System.currentTimeMillis(),
                            "xbyhrtes"
                        )
                    }
                })
        }
    }


}
