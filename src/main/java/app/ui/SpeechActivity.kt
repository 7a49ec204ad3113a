package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import androidx.viewbinding.ViewBinding

/**
 * A screen that takes voice input: it starts the system's speech recognizer with speechRequestCode
 * (see CallbackHub.startVoiceRecognition) and hands the recognized text to onSpeechResult, which by
 * default submits it as a query.
 */
abstract class SpeechActivity : BaseActivity<ViewBinding>() {

    val speechRequestCode = 1010

    /** Sets the screen's views up; runs first among the creation hooks. */
    open fun setupViews(savedInstanceState: Bundle?) {}

    /** Loads the data the screen shows; runs after [setupViews]. */
    open fun loadSearchData() {}

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        setupViews(savedInstanceState)
        loadSearchData()
    }

    open fun onSpeechResult(text: String) {
        onQuerySubmitted(text)
    }

    open fun onQuerySubmitted(data: String?) {}

    override fun onActivityResult(packedArg: Int, value: Int, standaloneArg: Intent?) {
        super.onActivityResult(packedArg, value, standaloneArg)
        if (packedArg == speechRequestCode && value == Activity.RESULT_OK) {
            val text = standaloneArg?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            if (!text.isNullOrEmpty()) {
                onSpeechResult(text)
            }
        }
    }
}
