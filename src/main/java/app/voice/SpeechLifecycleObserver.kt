/*
 * Watches an activity's lifecycle to detect the return from a settings screen, where an ON_PAUSE
 * followed by an ON_RESUME counts as coming back. The kind field, fixed by whichever constructor
 * ran, selects one of two behaviours, and the untyped dialog and controller fields are cast back
 * to what that constructor stored. On the return, the shared BooleanRef is set, which
 * PermissionRecheckJob reads to stop polling, and the observer detaches itself. ON_DESTROY also
 * detaches it, so it does not outlive the activity.
 */
package app.voice

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.BaseActivity
import com.hjq.permissions.XXPermissions
import kotlin.jvm.internal.Ref.BooleanRef
import app.billing.AppHelper

/**
 * Kind 0 restarts voice search once the user comes back from the permission settings with the
 * microphone granted; kind 1 reports storage access once the user comes back from the settings.
 */
class SpeechLifecycleObserver : LifecycleEventObserver {

    /**
     * Set by the first ON_PAUSE. Only a resume seen after it counts as the return, so the catch-up
     * ON_RESUME that addObserver delivers to an already resumed activity is ignored.
     */
    var pausedBefore: Boolean = false
    val kind: Int
    val riskOverturned: BooleanRef
    val activity: FragmentActivity
    /**
     * Holds a RateDialog for kind 0 and the alreadyHandled BooleanRef for kind 1.
     */
    val dialog: Any
    /**
     * Holds the VoiceSearchDialog for kind 0 and the Boolean callback for kind 1.
     */
    val controller: Any

    constructor(
        riskOverturned: BooleanRef,
        activity: FragmentActivity,
        dialog: RateDialog,
        controller: VoiceSearchDialog,
    ) {
        this.kind = 0
        this.riskOverturned = riskOverturned
        this.activity = activity
        this.dialog = dialog
        this.controller = controller
    }

    constructor(
        activity: BaseActivity<*>,
        riskOverturned: BooleanRef,
        alreadyHandled: BooleanRef,
        callback: (Boolean) -> Any?,
    ) {
        this.kind = 1
        this.activity = activity
        this.riskOverturned = riskOverturned
        this.dialog = alreadyHandled
        this.controller = callback
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        if (this.kind == 0) {
            val controller = this.controller as VoiceSearchDialog
            val activity = this.activity
            when (event) {
                Lifecycle.Event.ON_PAUSE ->
                    this.pausedBefore = true

                Lifecycle.Event.ON_RESUME ->
                    if (this.pausedBefore) {
                        this.riskOverturned.element = true
                        activity.lifecycle.removeObserver(this)
                        // Only a granted permission dismisses the prompt and restarts listening;
                        // otherwise nothing more happens, since the observer is already removed.
                        if (XXPermissions.isGranted(
                                activity,
                                "android.permission.RECORD_AUDIO",
                            )
                        ) {
                            (this.dialog as RateDialog).dismiss()
                            try {
                                controller.speechRecognizer
                                    .startListening(controller.recognizerIntent)
                                controller.showSafely(activity.supportFragmentManager)
                            } catch (throwable: Throwable) {
                                throwable.printStackTrace()
                                controller.resultListener?.startVoiceRecognition()
                            }
                        }
                    }

                Lifecycle.Event.ON_DESTROY ->
                    activity.lifecycle.removeObserver(this)

                else -> {}
            }
        } else {
            // Kind 1 reacts only to events from the activity it was built with.
            if (source == this.activity) {
                val paused = this.pausedBefore
                if (!paused && event === Lifecycle.Event.ON_PAUSE) {
                    this.pausedBefore = true
                } else if (paused && event === Lifecycle.Event.ON_RESUME) {
                    this.riskOverturned.element = true
                    this.activity.lifecycle.removeObserver(this)
                    // The callback runs only when the caller has not handled the result already,
                    // all-files access is now held and storageCheckCount is 0. The counter rises
                    // on every such grant, so a second return with access granted sees 1 and skips
                    // the callback.
                    if (!(this.dialog as BooleanRef).element) {
                        if (AppHelper.hasAllFilesAccess()) {
                            if (AppHelper.storageCheckCount == 0) {
                                @Suppress("UNCHECKED_CAST")
                                (this.controller as (Boolean) -> Any?).invoke(true)
                            }
                            AppHelper.storageCheckCount++
                        }
                    }
                } else if (event === Lifecycle.Event.ON_DESTROY) {
                    this.activity.lifecycle.removeObserver(this)
                }
            }
        }
    }
}
