/*
 * Builds a flow that runs the installed-app scan on the IO dispatcher and collects its progress
 * values in the calling coroutine's context, publishing the shared list once progress reaches 100.
 */
package tasks

import app.install.AppInfoItem
import app.install.scanInstalledApps
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Scans the installed apps off the main thread (scanInstalledApps) and hands the running user
 * apps to [state] once the scan reports 100.
 */
class ScanAppsCoroutine(
    private val state: DaoCallbacks,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scan and the collector share these holders, so the list published at 100 is the same
        // list the scan was handed.
        val ownPackage = Ref.ObjectRef<String>().apply { element = BaseApplication.getApp().packageName }
        val items = Ref.ObjectRef<ArrayList<AppInfoItem>>().apply { element = ArrayList() }
        // Progress values other than 100 are ignored; if 100 never comes, scanResult is never set.
        flow { scanInstalledApps(ownPackage, state, items) }
            .flowOn(Dispatchers.IO)
            .collect { progress -> if (progress == 100) state.scanResult.value = items.element }
    }
}
