/*
 * Installs four packages into Robolectric's shadow package manager, runs ScanAppsCoroutine once
 * inside runBlocking and checks that DaoCallbacks' scanResult holds just the two packages with
 * neither FLAG_SYSTEM nor FLAG_STOPPED, named by their ApplicationInfo label.
 */
package tasks

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The boost scan lists the running user apps: not the program itself, system apps or stopped apps. */
@RunWith(RobolectricTestRunner::class)
class ScanAppsCoroutineTest {

    private fun install(name: String, flags: Int) {
        val info = PackageInfo().apply {
            packageName = name
            // nonLocalizedLabel gives each app a label without resources, so the expected appName
            // is "label " plus the package name.
            applicationInfo = ApplicationInfo().apply { packageName = name; this.flags = flags; nonLocalizedLabel = "label $name" }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
    }

    @Test
    fun listsRunningUserApps() {
        install("com.example.chat", 0)
        install("com.example.maps", 0)
        install("com.android.system", ApplicationInfo.FLAG_SYSTEM)
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED)
        val state = DaoCallbacks()

        runBlocking { ScanAppsCoroutine(state, null).invoke(this) }

        // The value is read right after runBlocking returns, and !! fails the test if the scan set
        // none by then.
        val found = state.scanResult.value!!
        assertEquals(listOf("com.example.chat", "com.example.maps"), found.map { it.packageName }.sorted())
        assertEquals("label com.example.chat", found.first { it.packageName == "com.example.chat" }.appName)
    }
}
