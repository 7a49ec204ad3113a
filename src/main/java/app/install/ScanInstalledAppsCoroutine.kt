/*
 * Builds the list of user apps into the shared pushItems list, then emits 100 once the whole scan
 * is done. Each installed package is read in turn; a failure on one package is printed and that
 * package is skipped, so the scan goes on.
 */
package app.install

import android.content.pm.ApplicationInfo
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import tasks.DaoCallbacks

suspend fun FlowCollector<Int>.scanInstalledApps(ownPackage: Ref.ObjectRef<String>,
                                                 state: DaoCallbacks,
                                                 pushItems: Ref.ObjectRef<ArrayList<AppInfoItem>>,)
{
    val packageManager = BaseApplication.getApp().packageManager
    val installedPackages = packageManager.getInstalledPackages(0)

    installedPackages.forEach {

        try {
            val packageName = it.packageName
            // The app's own package, passed in by reference, is left out.
            if (packageName == ownPackage.element)
            {
                return@forEach
            }

            // Skip system apps and apps that are stopped
            val appInfo = it.applicationInfo
            if (appInfo == null || (appInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_STOPPED)) != 0) {
                return@forEach
            }

            // Label and icon are only loaded when the package name has text; otherwise the row
            // gets an empty name and no icon.
            var name = if (packageName.isNotBlank()) {
                it.applicationInfo!!.loadLabel(packageManager).toString()
            } else ""


            val drawable = if (packageName.isNotBlank()) {
                it.applicationInfo?.loadIcon(packageManager)
            } else null

        pushItems.element.add(
            AppInfoItem(
                packageName,
                name,
                drawable
            )
        )

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    emit(100)
}
