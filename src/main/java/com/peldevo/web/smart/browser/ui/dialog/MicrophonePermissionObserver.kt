/*
 * Resumes a voice-input request once the user comes back with the microphone granted. Registered
 * on the host's lifecycle, the observer arms itself on a pause and acts on the next resume. At
 * that resume it sets the shared doneRef, unregisters itself, and closes the tip dialog only if
 * RECORD_AUDIO is now granted. It then starts speech recognition and shows the listening UI.
 * Destruction also unregisters it.
 */
package com.peldevo.web.smart.browser.ui.dialog

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.hjq.permissions.XXPermissions

import kotlin.jvm.internal.Ref

import speech.PermissionTipDialog
import speech.SpeechManager

/** 监听生命周期，暂停后再次恢复时检查 RECORD_AUDIO 权限 */
class MicrophonePermissionObserver(
    private val doneRef: Ref.BooleanRef,
    private val host: FragmentActivity,
    private val dialog: PermissionTipDialog,
    private val speakDialog: SpeechManager
) : LifecycleEventObserver {

    /**
     * Set by any pause, not only one caused by opening settings, so a resume that comes before any
     * pause does nothing.
     */
    private var returnedFromSettings = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> returnedFromSettings = true
            Lifecycle.Event.ON_RESUME -> {
                if (returnedFromSettings) {
                    doneRef.element = true
                    // The observer is removed before the permission check so the check runs only
                    // once; if permission is still denied, the tip dialog stays open and nothing
                    // else happens.
                    host.lifecycle.removeObserver(this)
                    if (XXPermissions.isGranted(host, android.Manifest.permission.RECORD_AUDIO)) {
                        dialog.dismiss()
                        try {
                            speakDialog.speechRecognizer.startListening(
                                speakDialog.listeningIntent
                            )
                            speakDialog.showListeningUi(host.supportFragmentManager)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            speakDialog.errorListener?.onFailure()
                        }
                    }
                }
            }
            Lifecycle.Event.ON_DESTROY -> host.lifecycle.removeObserver(this)
            else -> Unit
        }
    }
}
