package app.push

import app.billing.AppHelper
import app.billing.Prefs
import app.billing.RemoteConfig
import app.bookmark.BookmarkItem
import app.notify.ScriptInjector
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import t.K_2
import v1.Extractor
import v1.ExtractorsFactory
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/**
 * Shared callback implementation; [kind] selects what each callback does.
 */
class TaskCallbackHandler(@JvmField val kind: Int) : OnCompleteListener<Any>, com.facebook.applinks.a_2, ExtractorsFactory, V7.f_2, p.a_2, n4.a_2 {
    override fun onComplete(task: Task<Any>) {
        // kind 0 stores the messaging token. kinds 2 and 3 apply remote values. Any other kind
        // stores the result in AppHelper.helperHolder.
        when(kind) {
            0 -> {
                // Failed tasks are ignored. A token is saved under "NEED_UP_FCM_TOKEN" and also
                // passed to ScriptInjector.
                if (task.isSuccessful) {
                    val token = task.result as String
                    Prefs.putString(token, "NEED_UP_FCM_TOKEN")

                    ScriptInjector.saveToken(token)
                }
            }
            3 -> {
                RemoteConfig.applyRemoteValues(task)
            }
            2 -> {
                RemoteConfig.applyRemoteValues(task)
            }
            else -> {
                if (task.isSuccessful) {
                    AppHelper.helperHolder = task.result as B7.b_2
                }
            }
        }
    }

    override fun createExtractors(): Array<Extractor> =
        arrayOf(w1.a_2(0)
    )

    override fun apply_2(a: Any?): Any? {
        // This only checks the type: a non-list argument throws ClassCastException. The result is
        // always null.
        a as List<*>
        return null
    }

    override fun m(container: K_2): Any =
        FirebaseInstallationsRegistrar.a(container)

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    override fun a(): Constructor<*>? {
        return when(kind) {
            // Gives null when FlacLibrary.isAvailable is not true. Other kinds get MidiExtractor's
            // no-argument constructor. Reflection failures propagate as the declared exceptions.
            5, 7 -> {
                val supportsFlac = Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod("isAvailable").invoke(null) as? Boolean
                if (supportsFlac == true) {
                    Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(Extractor::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    null
                }
            }
            else -> {
                Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                    .asSubclass(Extractor::class.java)
                    .getConstructor()
            }
        }
    }

    override fun f(id: Int, list: List<*>): Int =
        (list[id] as BookmarkItem).itemType
}
