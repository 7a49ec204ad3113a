/*
 * Collects installed-app information by running `scanInstalledApps` on the IO dispatcher. The scan
 * shares a list and the `PlayerState` callback with `InstallInfoCollectorSink`, which receives
 * each emission in the caller's context.
 */
package app.install

import com.peldevo.web.smart.browser.BaseApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun CoroutineScope.collectInstallInfo(cb: PlayerState) {
    val list = Ref.ObjectRef<ArrayList<ApkZipInfo>?>().apply { element = ArrayList<ApkZipInfo>() }

    val ctx = BaseApplication.getAppContext()
    val self = Ref.ObjectRef<String?>().apply { element = ctx.packageName }

    // The scan runs on the IO dispatcher, results are collected in the caller's context
    val appsFlow = flow {
        scanInstalledApps(this, self, list, cb)
    }.flowOn(Dispatchers.IO)

    // `catch` swallows scan errors, so collection ends normally.
    appsFlow
        .catch { }
        .collect(
            InstallInfoCollectorSink(cb, list)
        )
}
