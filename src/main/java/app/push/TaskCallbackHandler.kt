/*
 * Serves as both a Play Services task listener and a Facebook deferred app link handler, with the
 * constructor's kind fixed for the instance's lifetime and choosing each branch. onComplete sends
 * kind 0 results to Prefs and ScriptInjector, kinds 2 and 3 to RemoteConfig, and every other kind
 * to AppHelper as a ReviewInfo. The a method uses reflection to pick a media3 extractor
 * constructor, again chosen by kind.
 */
package app.push

import app.billing.AppHelper
import app.billing.Prefs
import app.billing.RemoteConfig
import androidx.media3.extractor.Extractor
import app.notify.ScriptInjector
import com.facebook.applinks.AppLinkData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/**
 * Shared callback implementation; [kind] selects what each callback does. The program builds
 * kind 0 (push token) and kind 1 (the start's deferred app link); kinds 2 and 3 take remote
 * config answers.
 */
class TaskCallbackHandler(@JvmField val kind: Int) : OnCompleteListener<Any>, AppLinkData.CompletionHandler {
    override fun onComplete(task: Task<Any>) {
        when(kind) {
            0 -> {
                // A failed token task writes nothing, so any previously stored token stays in
                // place.
                if (task.isSuccessful) {
                    val token = task.result as String
                    Prefs.putString(token, "NEED_UP_FCM_TOKEN")

                    ScriptInjector.saveToken(token)
                }
            }
            // Kinds 3 and 2 take the same path; the unchecked cast assumes the task's result is a
            // Boolean.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                RemoteConfig.applyRemoteValues(task as Task<Boolean>)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                RemoteConfig.applyRemoteValues(task as Task<Boolean>)
            }
            else -> {
                // Every kind other than 0, 2 and 3 lands here; the result must be a ReviewInfo or
                // the cast throws ClassCastException.
                if (task.isSuccessful) {
                    AppHelper.helperHolder = task.result as ReviewInfo
                }
            }
        }
    }

    /** The start's deferred app link lookup (kind 1) has answered: it is not asked again. */
    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        // The flag is written even when appLinkData is null, meaning no deferred link was found.
        Prefs.put(true, "KEY_HAS_COMPLETED_DEEP_LINK")
    }

    /**
     * Only checks that a is a List, since the cast throws ClassCastException otherwise; the return
     * value is always null.
     */
    fun apply_2(a: Any?): Any? {
        a as List<*>
        return null
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Kinds 5 and 7 ask for the FLAC extractor's one-int constructor, while all other kinds get
     * the MIDI extractor's no-argument constructor; reflection failures propagate as the declared
     * exceptions.
     */
    fun a(): Constructor<*>? {
        return when(kind) {
            5, 7 -> {
                val supportsFlac = Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod("isAvailable").invoke(null) as? Boolean
                // The safe cast turns a non-Boolean result into null, which this check treats like
                // false.
                if (supportsFlac == true) {
                    Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(Extractor::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    // Null tells the caller no FLAC extractor is available.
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
}
