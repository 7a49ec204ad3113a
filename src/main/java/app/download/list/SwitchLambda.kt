/*
 * Implements a single FlowCollector that picks its behaviour from an integer fixed at
 * construction. Each branch casts receiver, argument and the emitted value to the types that
 * branch expects, so a mismatched pairing fails with ClassCastException on the first emit. Some
 * branches act on results: the share toast, API responses feeding callbacks, login cleanup,
 * account data removal and user sync. Others relay to a downstream collector: transforming,
 * filtering, recording failures or aborting. The secondary constructor fixes state 12, which has
 * no case of its own and falls into the else branch.
 */
package app.download.list

import androidx.room.util.performBlocking

import app.analytics3.DeleteFilesEvent
import analytics.LoginSuccessEvent
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.ApiResponse
import app.api.UserInfo
import callbacks.DelegatedSuspendLink
import com.facebook.login.LoginManager
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import app.billing.Prefs
import app.billing.ScreenUtils
import app.billing.showToast
import common.toastByStringId
import app.core.AdUtils
import event.EventHandler
import event.ResponseEvent
import app.billing.CountryFlags
import flowcontrol.AbortFlowException
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.login.LoginViewModel
import app.media.MediaItem
import app.navigation.NavigationManager
import app.ads.RequestParams
import app.install.PlayerState
import request.ApiRequest
import request.HeaderKey
import app.settings.BooleanCallback
import app.settings.UiStateHolder
import statement.LongQueryBlock
import app.adapters.TrackItem
import store.RequestContext
import app.sync.SyncJob
import app.sync.SyncManager
import app.tabs2.TabManager
import util.FileUtils

// Flow collector whose behaviour is selected by [state]; receiver and argument depend on the state.
class SwitchLambda(
    val state: Int,
    val receiver: Any?,
    val argument: Any?
) : FlowCollector<Any?> {

    /**
     * The action runs on each value before the same value is passed to the collector.
     */
    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(12, collector, action)

    override suspend fun emit(value: Any?) {
        when (this.state) {
            0 -> {
                // State 0 ignores the emitted value; the tab flow is launched in viewModelScope,
                // so it is tied to the view model rather than to this collection.
                val thisAct = this.receiver as DownloadListActivity
                showToast(thisAct, R.string.download_list_share_start)
                val downloadListViewModel = thisAct.viewModel
                val file = this.argument as TrackItem
                downloadListViewModel.viewModelScope.launch {
                    CollectTabsFlow(downloadListViewModel, file).invoke(this)
                }
            }
            1 -> {
                val it = value as ApiResponse<*>
                val callback = receiver as BooleanCallback
                // Any nonzero code counts as failure; the callback then gets false and the holder
                // values are not logged.
                if (it.code != 0) {
                    Objects.toString(it.data)
                    callback.invoke(false)
                    return
                }
                val holder = argument as UiStateHolder
                FileUtils.log(holder.primary.value)
                FileUtils.log(holder.secondary.value)
                callback.invoke(true)
            }
            2 -> {
                val event = value as ResponseEvent
                (receiver as EventHandler).execute(argument as RequestParams, event)
            }
            3 -> {
                // Only the toast depends on the value; every step below runs for both outcomes.
                if (value as Boolean) {
                    toastByStringId(R.string.login_success)
                } else {
                    toastByStringId(R.string.login_failed)
                }
                AdUtils.getOperationLock(LoginSuccessEvent::class.java.name).dispatchEvent(LoginSuccessEvent())
                CountryFlags.refresh()
                val loginViewModel = receiver as LoginViewModel
                if (loginViewModel.facebookHelper != null) {
                    LoginManager.getInstance().logOut()
                }
                val googleHelper = loginViewModel.googleHelper
                if (googleHelper != null) {
                    val it = argument as LoginActivity
                    // The Google client is created lazily before signing out
                    if (googleHelper.client == null) {
                        val build =
                            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestEmail().build()
                        // The client requests email with the default sign-in options and is stored
                        // on the helper for reuse.
                        googleHelper.client = GoogleSignIn.getClient(it, build)
                    }
                    val client = googleHelper.client
                    if (client != null) {
                        // The completion listener is registered against the LoginActivity.
                        client.signOut()
                            ?.addOnCompleteListener(it, DelegatedSuspendLink(googleHelper, 17))
                    }
                }
                // onResult receives false on every path through this branch.
                loginViewModel.onResult?.invoke(false)
                loginViewModel.repository?.invoke()
            }
            4 -> {
                val it = value as ApiResponse<*>
                val downstream = receiver as FlowCollector<Any?>
                var cleared = false
                // On code 0 the cached response and its preference are cleared, rows for the id
                // are deleted from four tables, the per-id navigation key and both tab lists are
                // cleared, and a refetch starts; any other code skips all of this.
                if (it.code == 0) {
                    SyncManager.clearEnterResponse()
                    Prefs.remove("ENTER_RESP_MODEL")
                    // Delete the locally stored rows that belong to the given id
                    val entityRef = argument as Ref.LongRef
                    val bookmarkDao = BrowserDB.getInstance().bookmarkDao()
                    performBlocking(bookmarkDao.db, false, true, LongQueryBlock(entityRef.element, 12)) as Int?
                    val historyDao = BrowserDB.getInstance().historyDao()
                    performBlocking(historyDao.db, false, true, LongQueryBlock(entityRef.element, 1))
                    val navigationDao = BrowserDB.getInstance().navigationDao()
                    performBlocking(navigationDao.db as BrowserDB_Impl, false, true, LongQueryBlock(entityRef.element, 5))
                    val tabDao = BrowserDB.getInstance().tabDao()
                    performBlocking(tabDao.db as BrowserDB_Impl, false, true, LongQueryBlock(entityRef.element, 10))
                    Prefs.remove("GET_SERVER_NAVIGATION_OF_" + entityRef.element)

                    TabManager.clearTabList(false)
                    TabManager.clearTabList(true)
                    SyncManager.fetchEnterResponse(true)
                    cleared = true
                }
                // Emitted only after the blocking deletions have returned, so true means they have
                // run; false means the code was nonzero.
                downstream.emit(cleared)
            }
            5 -> {
                // The header value stored under HeaderKey.key is wrapped in an ApiRequest for the
                // downstream collector.
                val context = value as RequestContext
                (receiver as FlowCollector<Any?>).emit(ApiRequest(context.get(HeaderKey.key)))
            }
            6 -> {
                (receiver as PlayerState).value.setValue((argument as Ref.ObjectRef<*>).element)
            }
            7 -> {
                // The single media item is sent as a one-element list; the optional callback runs
                // only after dispatch.
                AdUtils.getOperationLock(DeleteFilesEvent::class.java.name)
                    .dispatchEvent(DeleteFilesEvent(mutableListOf(receiver as MediaItem)))
                (argument as (() -> Unit)?)?.invoke()
            }
            8 -> {
                val otherSet = value as Set<String>
                val names = argument as Array<String>
                // Example: names ["a.mp4", "b.txt"] with otherSet {"mp4"} gives {"a.mp4"}; a name
                // matching several entries is added once because the result is a set.
                val resultSet = buildSet {
                    for (item in names) {
                        for (other in otherSet) {
                            if (item.contains(other)) {
                                add(item)
                            }
                        }
                    }
                }
                // When nothing matches, nothing is emitted downstream.
                if (resultSet.isNotEmpty()) {
                    (receiver as FlowCollector<Any?>).emit(resultSet)
                }
            }
            9 -> {
                val rsp = value as ApiResponse<*>
                // Success needs both code 0 and non-null data; anything else goes to the else
                // branch.
                if (rsp.code == 0 && rsp.data != null) {
                    (receiver as Ref.ObjectRef<Any?>).element = rsp.data
                    ApiClient.isSyncing = false
                    // When the flag is set, a stored UserInfo, if present, replaces the response
                    // data.
                    if ((argument as Ref.BooleanRef).element) {
                        val entity = Prefs.getObject(UserInfo::class.java, "ENTER_RESP_MODEL") as UserInfo?
                        if (entity != null) {
                            (receiver as Ref.ObjectRef<Any?>).element = entity
                        }
                    }
                    val info = (receiver as Ref.ObjectRef<Any?>).element as UserInfo?
                    if (info != null) {
                        // Only user, userToken and dpForce are persisted, while SyncJob receives
                        // the full UserInfo.
                        val copy = UserInfo()
                        copy.user = info.user
                        copy.userToken = info.userToken
                        copy.dpForce = info.dpForce
                        Prefs.putObject(copy, "ENTER_RESP_MODEL")
                        ScreenUtils.scope.launch(block = SyncJob(info, null) as suspend CoroutineScope.() -> Unit)
                    }
                } else {
                    // Code -107 blanks the stored token, resets SyncManager and refetches. Its
                    // early return leaves isSyncing unchanged.
                    if (rsp.code == -107) {
                        SyncManager.initialized = false
                        val entity = Prefs.getObject(UserInfo::class.java, "ENTER_RESP_MODEL") as UserInfo?
                        entity?.userToken = ""
                        // If nothing was stored, entity is null and null is passed to putObject.
                        Prefs.putObject(entity, "ENTER_RESP_MODEL")
                        SyncManager.fetchEnterResponse(true)
                        return
                    }
                    // Failures other than -107 fall back to fetching the default navigation, then
                    // reach the reset below.
                    NavigationManager.fetchDefaultNavigation()
                }
                ApiClient.isSyncing = false
            }
            10 -> {
                // Remembers the failure of the downstream collector before rethrowing it
                try {
                    (receiver as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (argument as Ref.ObjectRef<Throwable?>).element = e
                    // Rethrowing keeps the failure propagating; the ref holds the downstream
                    // exception for whoever created this collector.
                    throw e
                }
            }
            11 -> {
                // A true predicate forwards the value; false throws AbortFlowException carrying
                // this collector, ending collection without forwarding that value.
                if ((receiver as suspend (Any?) -> Boolean).invoke(value)) {
                    (argument as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            else -> {
                // Covers state 12 from the secondary constructor and any other unmatched state.
                val downstream = receiver as FlowCollector<Any?>
                (argument as suspend (Any?) -> Unit).invoke(value)
                downstream.emit(value)
            }
        }
    }
}
