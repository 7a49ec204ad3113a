/*
 * Forwards SpeechRecognizer callbacks to VoiceSearchDialog as numeric states through updateState:
 * 1 when ready, 2 when speech begins, 4 on a non-empty partial result, 3 after final results, and
 * 5 on error with the recognizer's error code. Partial and final results both write the top
 * candidate into recognizedText, so the final hand-off can fall back to the latest partial.
 */
package app.voice

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer

class SpeechResultListener(
    val controller: VoiceSearchDialog,
) : RecognitionListener {

    override fun onBeginningOfSpeech() {
        controller.updateState(2, 0)
    }

    override fun onBufferReceived(bytes: ByteArray?) {
    }

    override fun onEndOfSpeech() {
    }

    override fun onError(errorCode: Int) {
        controller.updateState(5, errorCode)
    }

    override fun onEvent(
        eventType: Int,
        params: Bundle?,
    ) {
    }

    override fun onPartialResults(partialResults: Bundle?) {
        val matches = partialResults
            ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // Only the first candidate is used; a missing or empty list, or an empty first string,
        // leaves recognizedText and the state unchanged.
        if (matches != null && matches.isNotEmpty()) {
            val preview = matches[0]
            if (preview.length > 0) {
                matches.toString()
                controller.recognizedText = matches[0]
                controller.updateState(4, 0)
            }
        }
    }

    override fun onReadyForSpeech(params: Bundle?) {
        controller.updateState(1, 0)
    }

    override fun onResults(results: Bundle?) {
        val matches = results
            ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        if (matches != null && matches.isNotEmpty()) {
            val top = matches[0]
            if (top.length > 0) {
                matches.toString()
                controller.recognizedText = top
            }
        }
        // The text handed over comes from the final bundle when its top result is non-empty;
        // otherwise recognizedText keeps the last non-empty partial result or whatever it held before.
        controller.resultListener?.onSpeechResult(controller.recognizedText)
        // The text is delivered to resultListener before the state moves to 3.
        controller.updateState(3, 0)
    }

    override fun onRmsChanged(rmsdB: Float) {
    }
}
