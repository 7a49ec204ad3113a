package run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.billing.Prefs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.ApiStandIn
import java.io.File
import java.time.Duration

/**
 * Starts the program as a phone would: the manifest's launcher activity, in the Application the manifest
 * names, then each screen that one opens, until a screen opens no other. Prints the visible texts of the screen
 * it reaches and writes its window to target/start-screen.png. Not a test (no *Test name, so `mvn test` leaves
 * it out): `mvn -B -ntp -o test -Dtest=StartRun [-Dstart.agreed=true]` (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // The program's own server: the stand-in, on a free port of this machine, unless -Dapi.base.url names one.
        if (System.getProperty("api.base.url") == null) {
            System.setProperty("api.base.url", ApiStandIn.start(0).url())
        }
        println("Server: ${System.getProperty("api.base.url")}")
        // -Dstart.agreed=true: a returning user, who has agreed and been asked for notifications before.
        if (System.getProperty("start.agreed") == "true") {
            Prefs.put(true, "IS_AGREE")
            Prefs.put(true, "fcnwithstfg")
        }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        var activity: Activity? = null
        var answered: Any? = null
        // Each screen gets up to 30 s of its own time to open the next one.
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<Activity>
            println("Opens: ${screen.name}")
            val shown = Robolectric.buildActivity(screen, intent).setup()
            activity = shown.get()
            intent = null
            for (step in 0 until 60) {
                if (step > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                // A permission request is answered as a user who allows it.
                val asked = shadowOf(activity).lastRequestedPermission
                if (asked != null && asked !== answered) {
                    answered = asked
                    shadowOf(app).grantPermissions(*asked.requestedPermissions)
                    val granted = IntArray(asked.requestedPermissions.size)
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted)
                }
                val next = shadowOf(app).nextStartedActivity ?: continue
                if (next.component?.packageName == app.packageName) {
                    // A full-screen ad (the open ad at the start) is closed as a user closes it.
                    val ad = Screens.closeAd(shown, next)
                    if (ad != null) {
                        println("  ad: ${texts(ad.window.decorView)}, closed")
                        continue
                    }
                    intent = next
                    break
                }
            }
        }
        val shown = activity!!
        println("Screen reached: ${shown.javaClass.name}")
        val root = shown.window.decorView
        texts(root).forEach { println("  text: $it") }
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window drawn to ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }
}
