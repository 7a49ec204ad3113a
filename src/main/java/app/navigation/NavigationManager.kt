/*
 * Keeps the user's navigation shortcut list in memory and persists its editable entries through
 * the navigation DAO. addNavigationItem and removeNavigationItem change navigationItems, then call
 * saveNavigationItems and post a NavigationChangedEvent so listeners can redraw. Entries whose
 * type is in fixedTypes are never written by saveNavigationItems and never count as navigation
 * URLs. fetchDefaultNavigation seeds the database once per signed-in id from a bundled encrypted
 * list. refreshCache builds the separate fixed list in cache from a stored string or a bundled
 * one. URLs are compared only after normalizeUrl.
 */
package app.navigation

import android.os.Handler
import android.os.Looper
import app.adapters.NaviData
import app.analytics3.NaviListEvent
import app.analytics3.NavigationChangedEvent
import app.api.NavigationResponse
import app.billing.AesDecryptor
import app.billing.MainDispatch
import app.billing.Prefs
import common.ToastUtils
import app.core.AdUtils
import app.ads3.GsonHolder
import app.sync.SyncManager
import display.WindowUtils
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.bean.NavigationRespModel
import com.peldevo.web.smart.browser.db.BrowserDB
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object NavigationManager {
    /**
     * addNavigationItem and removeNavigationItem edit this list in place and then save it. It can
     * mix editable entries with fixed-type ones, and saving skips the fixed-type ones.
     */
    val navigationItems = ArrayList<NaviData>()

    /**
     * Types treated as built-in: saveNavigationItems drops them and isNavigationUrl ignores them.
     */
    val fixedTypes = setOf("TYPE_ADD", "TYPE_NEWS", "TYPE_BOOKMARK", "TYPE_CLEAN", "TYPE_BOOST", "TYPE_VIP", "TYPE_FIXED")

    /**
     * Fixed entries built by refreshCache, each typed TYPE_FIXED; null until a load succeeds.
     */
    var cache: ArrayList<NaviData>? = null

    /**
     * When no stored copy exists, AesDecryptor.decrypt turns this into the JSON that refreshCache
     * parses as a NavigationResponse.
     */
    val encryptedFixedNavigation = "4AY58/C7PYcRvV4HaenRZyeyw9viBZ8BrOOTuRIZEtfR5mr0yow1cqGbZ2uc/+aVfPoPv+AlmqsG466xFwBSQ7JOvfDAdZDDPjvzNVrZjH+FOj65aTDSE3MMHjqlQYy+a06snvobfGjpnEfR6GRqibDzfpp47+7wfBQCZeywjcyKZBtVXKdtS5VL+g7w+tb9x2+nyzg7Mq50/1rH6oYCh8qx9Lh9MBlpZEilu67x9i2faAOIf1P9shJ4pmbiU6GDJb2huGwHqGkmfiwusLw9Jw=="

    /**
     * fetchDefaultNavigation decrypts this and parses it as a NavigationRespModel to seed the
     * database.
     */
    val encryptedDefaultNavigation = "4AY58/C7PYcRvV4HaenRZwBwnMspi818HvfK/Q5PqJfEStoQ1IMcUHy0XPut46bDsYdsFvQSAD14KGQQWdudmnWSwc5Ftpc4/7qc/RjWXVGpcXBmdc1OKZrPjx42Lwb6zvjd/yh0XjVlgwIj1JlTrDe3WJctuyTepkI93iNAJevo1/8ar1FAduZAlkTRWz4W+zDQwkl9xgVtS7AYEhoZQVwFJ+LNRhFknScFSwODdZwlCEEIjZrm0HWzOKOHlk1uVi9TpcTKdliwQj6yzu/EP3TwRL7YlP5HrkRBIPRRlhiAvRaZs87Lqt8HFvz0G2gvutgD0hs3D66McWd7LXx1IV+BNavNfOo3DL/IgXkguqcy+DI5ZlS1fEJWE9q1lgufWqPCz5Xa9yzQkwXr92lZEBdnsbdG083ZGoLUZGqMd5wd0fOUEJ+pUBf/WniqqAUFyBCKDreY3y6k+Pdq2ij0kD/UjTwcJCL5D8f6UN/BEO+3G1LQJXrLWF+Pfda89COMk05qrKbpPotR9iraDbRtReMo89oGqwf4LKSrj/W2xfyNXHRv/h/22YagS2BNcgh+NOIDzzdC/jlmhbKID9bOZOtVp7ATbfTPyQiO5Cnz9d6IIgnqrIC4XmPlvA9Ugr6Fesbg0GCBmiHvXS3kaI+kr9O9FAgGbC5P76X6ubX7X5igU2enWMUur8MVis1haQvRq+NBJByOXJWhsV+M+Fag3hSws1ttwYkijsPWII+mmwdCVJot23EoAKGQ56Cn9eEXjzkVTC8uC4NtXQlZRGJLMNQxkIEJuj+p2q1a1AZWiCfwo6pIRZTQtcuBorkIGdTHUU7zC8P8G4zkmUdMPdVb6BNRi1S0yqoephhqZXNRAuZ0aGq0sSOM0536Toj6aWjFqmgg3S50yT/ylcsIcyLMD6Fo71FCZ4djQGVgDp5E43NrUu6/jO1ZKJo8LjKet8S4IvCDBpauOHHEWYMXEinTuCGofbvZ0EUC71ELRPiz2Bulk1W5tJkUWBz+FiVYpwouSPE8IP8snAMoeVrz7iBWTWZRygO4u9azujbGlbwbXIRu55R6tpGg9D8AG7U3k3R40qTDnjySv8FLBQHntXD51x25pIOOF+zAKZgfYlTC8tFfWGk7My8sQzDG4NdcmQgIIEId5Rr51qThF5IYlXyLjg=="

    /**
     * Reports through onComplete: false at once for a duplicate URL or later for a failure, and
     * true after the item is added, saved and announced.
     */
    fun addNavigationItem(
        url: String,
        name: String,
        iconUrl: String,
        desc: String,
        onComplete: (Boolean) -> Unit
    ) {
        if (navigationItems.any { isSameUrl(url, it.url) }) {
            Handler(Looper.getMainLooper()).post { ToastUtils.show(R.string.pop_tip1) }
            onComplete(false)
            return
        }

        // The builder below runs on Dispatchers.IO because of flowOn, while catch and collect run
        // on MainScope's main dispatcher. The list change and both onComplete calls therefore
        // happen on the main thread.
        MainScope().launch {
            flow {
                val newItem = NaviData().apply {
                    this.iconUrl = iconUrl
                    this.name = name
                    this.url = url
                    this.desc = desc
                    // The grid reads the signed-in user's rows (uin), as the sync stores them.
                    uin = SyncManager.enterRespId
                    // The database read happens on the IO thread; the new item takes the slot
                    // after the last stored position.
                    newIndex = WindowUtils.lastPosition(BrowserDB.getInstance().navigationDao()) + 1
                }
                emit(newItem)
            }
            .flowOn(Dispatchers.IO)
            .catch { e ->
                e.printStackTrace()
                // Any failure while building the item, including the DAO read, ends here and
                // leaves the list unchanged.
                onComplete(false)
            }
            .collect { newItem ->
                var addItem: NaviData? = null
                // When any item has type TYPE_ADD, the last element is lifted off and put back
                // after the new item. With [a, b, add], the list becomes [a, b, new, add].
                if (navigationItems.any { it.type == "TYPE_ADD" }) {
                    addItem = navigationItems.removeAt(navigationItems.size - 1)
                }
                navigationItems.add(newItem)
                if (addItem != null) {
                    navigationItems.add(addItem)
                }
                // Saving is launched asynchronously, so the event and onComplete(true) fire before
                // the database write finishes.
                saveNavigationItems(newDatas = navigationItems)
                AdUtils.getNamedLock(NaviListEvent::class.java.name).post(NavigationChangedEvent(isListChanged = true))
                onComplete(true)
            }
        }
    }

    /**
     * Null is treated as an empty string, so two null URLs compare equal.
     */
    fun isSameUrl(urlA: String?, urlB: String?): Boolean {
        val normalized1 = normalizeUrl(urlA ?: "")
        val normalized2 = normalizeUrl(urlB ?: "")
        return normalized1 == normalized2
    }

    /**
     * 判断 URL 是否是导航
     */
    fun isNavigationUrl(url: String?): Boolean {
        // Null or empty URLs are never navigation URLs; otherwise a match needs an editable entry
        // with the same normalized URL.
        if (url.isNullOrEmpty()) return false;
        return navigationItems.any { navItem ->
            navItem.type !in fixedTypes && isSameUrl(url, navItem.url)
        };
    };

    fun removeNavigationItem(
        navigationUrl: String,
    ): Boolean {
        // Only the first matching entry is removed. A result of false means nothing changed,
        // nothing was saved and no event was posted.
        val position = navigationItems.indexOfFirst { isSameUrl(navigationUrl, it.url) }
        if (position == -1) {
            return false
        } else {
            navigationItems.removeAt(position)
            saveNavigationItems(newDatas = navigationItems)
            AdUtils.getNamedLock(NaviListEvent::class.java.name).post(NavigationChangedEvent(isListChanged = true))
            return true
        }
    }

    fun normalizeUrl(url: String): String {
        return url.trimEnd('/')
            .lowercase()
            .removePrefix("https://")
            .removePrefix("http://")
            .removePrefix("www.")
    }

    fun saveNavigationItems(
        newDatas: ArrayList<NaviData>
    ) {
        val mergeItems = ArrayList<NaviData>()
        newDatas.forEach {
            // Only editable entries reach the DAO; fixed-type ones are filtered out first.
            if (it.type !in fixedTypes) {
                mergeItems.add(it)
            }
        }
        // Both branches launch on MainDispatch.scope and return at once. A list with no editable
        // entries, for example after removing the last one, triggers deleteByType instead of an
        // insert.
        if (mergeItems.isNotEmpty()) {
            MainDispatch.scope.launch {
                BrowserDB.getInstance().navigationDao().insertAll(items = mergeItems)
            }
        } else {
            MainDispatch.scope.launch {
                BrowserDB.getInstance().navigationDao().deleteByType()
            }
        }
    }

    @JvmStatic
    fun fetchDefaultNavigation() {
        // Either per-id flag skips seeding: the one this method sets after seeding, or the server
        // flag keyed by the same enterRespId. Each signed-in id is therefore seeded from the
        // bundled list only once.
        val fetchFlag = Prefs.getBoolean(
                "KEY_DEFAULT_NAVI_UIN" + SyncManager.enterRespId,
                false
            ) || Prefs.getBoolean(
                "GET_SERVER_NAVIGATION_OF_" + SyncManager.enterRespId,
                false
            )
        if (!fetchFlag) {
            val decrypted = AesDecryptor.decrypt(encryptedText = encryptedDefaultNavigation)
            val navigationRespModel = GsonHolder.getGson().fromJson(
                decrypted,
                TypeToken.get(NavigationRespModel::class.java)
            )

            // A missing list inserts nothing, but the flag below is still set, so seeding is not
            // retried for this id.
            val list = navigationRespModel.list
            if (list != null) {
                val navigationItems = ArrayList<NaviData>()
                list.forEach { bean ->
                    val pendingItem = NaviData().apply {
                        id = bean.id
                        name = bean.name
                        desc = bean.desc
                        url = bean.url
                        iconUrl = bean.iconUrl
                        // Rows carry the current enterRespId, the same uin that addNavigationItem
                        // writes.
                        uin = SyncManager.enterRespId
                    }
                    navigationItems.add(pendingItem)
                }
                // The insert is launched asynchronously, so the flag below is set before the rows
                // are written.
                MainDispatch.scope.launch {
                    BrowserDB.getInstance().navigationDao().insertAll(items = navigationItems)
                }
            }
            Prefs.putBoolean(true, "KEY_DEFAULT_NAVI_UIN" + SyncManager.enterRespId)
        }
    }

    /**
     * Rebuilds cache only when it is null or refresh is true; otherwise the call does nothing.
     */
    fun refreshCache(refresh: Boolean) {
        try {
            if (cache == null || refresh) {
                val navigationStr =
                    if (Prefs.contains("aosgakpoqp")) {
                        Prefs.getString("aosgakpoqp", null)
                    } else {
                        AesDecryptor.decrypt(encryptedText = encryptedFixedNavigation)
                    }
                if (navigationStr != null) {
                    val navigationResponse = GsonHolder.getGson().fromJson(
                        navigationStr,
                        TypeToken.get(NavigationResponse::class.java)
                    )
                    val newNavigationItems = ArrayList<NaviData>()
                    navigationResponse.list?.forEach { bean ->
                        val pendingItem = NaviData().apply {
                            id = bean.id
                            name = bean.name
                            desc = bean.desc
                            url = bean.url
                            iconUrl = bean.iconUrl
                            // Marking every entry TYPE_FIXED keeps these entries out of
                            // saveNavigationItems and isNavigationUrl.
                            type = "TYPE_FIXED"
                        }
                        newNavigationItems.add(pendingItem)
                    }
                    // cache is replaced whole, so readers holding the old list keep it unchanged.
                    cache = newNavigationItems
                    // Posts on the lock named after NavigationChangedEvent, unlike add and remove,
                    // which post on the NaviListEvent one. isListChanged is false here.
                    AdUtils.getNamedLock(NavigationChangedEvent::class.java.name)
                        .post(NavigationChangedEvent(isListChanged = false))
                }
            }
        } catch (e: Throwable) {
            // Any parse or decrypt failure is only printed, and cache keeps its previous value,
            // possibly null.
            e.printStackTrace()
        }
    }

    /**
     * Runs on first access to the object, after the fields above are set, so
     * encryptedFixedNavigation is ready. The cache is filled once here and afterwards only on
     * demand.
     */
    init {
        refreshCache(false)
    }
}
