/*
 * Starts the recognizer with the dialog's intent and shows the dialog from a coroutine, falling
 * back to resultListener.startVoiceRecognition if either step throws; SpeechLifecycleObserver runs
 * the same sequence inline.
 */
package app.voice

import androidx.fragment.app.FragmentActivity

class StartListeningJob(
    val controller: VoiceSearchDialog,
    val activity: FragmentActivity,
) {

    suspend fun run() {
        try {
            controller.speechRecognizer
                .startListening(controller.recognizerIntent)
            controller.showSafely(activity.getSupportFragmentManager())
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            controller.resultListener?.startVoiceRecognition()
        }
    }
}
