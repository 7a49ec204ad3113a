/*
 * Handles two search-bar buttons: type 0 opens an engine picker, and any other type starts voice
 * search. For voice search it builds a VoiceSearchDialog, sets a CallbackHub over the search bar
 * as its resultListener, and gives it a SpeechRecognizer that reports to a SpeechResultListener
 * built on the dialog, plus a recognizer Intent. Listening starts at once when microphone
 * permission is held; otherwise a permission request is made, with a CallbackHub over the same
 * dialog as its callback.
 */
package app.ui.click

import android.Manifest
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.adapters.CallbackHub
import app.analytics3.Analytics
import app.locale.LanguageManager
import app.search2.GridSelectFragment
import app.voice.SpeechResultListener
import app.voice.StartListeningJob
import app.voice.VoiceSearchDialog
import com.peldevo.web.smart.browser.ui.search.widget.SearchInputBar
import com.hjq.permissions.XXPermissions
import coroutines.CoroutineLauncher
import kotlinx.coroutines.launch

class SearchBarVoiceClickListener(
    private val context: Context,
    private val searchBar: SearchInputBar,

    private val type: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Both branches need a View argument, but the view is not used after this cast.
        p1 as View

        when (type) {
            0 -> {
                (context as? FragmentActivity)

                    ?.let { fm ->

                        GridSelectFragment()
                            .apply {
                                onSelected = SearchBarClickListener(searchBar, 3)
                            }
                            .showSafely(fm.supportFragmentManager)
                    }

            }

            else -> {
                Analytics.logEvent2("mic_type_click")

                val fragment = VoiceSearchDialog()

                fragment.resultListener = CallbackHub(searchBar, context)

                // This cast is unchecked, so the voice path needs a FragmentActivity context, and
                // any other context throws ClassCastException here.
                val activity = context as FragmentActivity

                // The recognizer must exist before setRecognitionListener is called on it, and the
                // dialog gets both before any listening job starts.
                fragment.speechRecognizer = SpeechRecognizer
                    .createSpeechRecognizer(activity)
                fragment.speechRecognizer.setRecognitionListener(SpeechResultListener(fragment))
                fragment.recognizerIntent =
                    Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH
                    ).apply {
                        putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                        )
                        // The speech language is the speakLocale mapped to the saved language key;
                        // an unknown key or a null speakLocale falls back to en-US.
                        putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE,
                            LanguageManager.languageTable[LanguageManager.loadLanguageKey()]
                                ?.speakLocale ?: "en-US"
                        )
                        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                        // 2500 ms of silence marks the input as complete or possibly complete, and
                        // the minimum input length is 3000 ms. Partial results are also requested.
                        putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 2500)
                        putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 2500)
                        putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 3000)
                    }

                if (XXPermissions.isGranted(
                        activity,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    // Listening runs in a new scope from CoroutineLauncher, so this click handler
                    // returns without waiting for it.
                    CoroutineLauncher.createScope().launch {
                        StartListeningJob(fragment, activity).run()
                    }
                } else {
                    XXPermissions
                        .with(activity)
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .request(CallbackHub(fragment, activity))
                }
            }
        }

    }
}
