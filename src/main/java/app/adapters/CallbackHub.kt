/*
 * Routes callbacks for voice search permissions, HTML span tagging, app-open and web ads, payload
 * delivery, Firebase component discovery and surface cleanup through one class holding two untyped
 * slots. Each constructor fills `primary` and `secondary` for one role, and each callback casts
 * them to the types that role needs. So which callbacks may run depends on what was stored, and a
 * mismatched pairing fails with ClassCastException at the cast. Some roles share state across
 * calls: `onAdTimeout` sets the `WebFragment` flag that `onAdClose` consumes, and `onSpanMatched`
 * builds the holder that `getSpannable` returns.
 */
package app.adapters

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.BaseBundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.SpeechActivity
import ads.AdCloseCallback
import app.analytics3.Analytics
import app.browser.fragment.WebFragment
import app.callback.ResultCallback
import app.common.AppUtils
import app.components.ComponentEntry
import app.config.ConfigSnapshot
import app.ads.Dispatcher
import app.filelock.SpanLocker
import app.listener.DisposeListener
import app.loader.LoadResult
import app.locale.LanguageManager
import app.ads3.MBridgeAppOpenAdapter
import app.result.ResultSource
import app.target.AdapterHolderTarget
import app.text.HtmlTagHandler
import app.text.HtmlTagInfo
import app.text.ResultRunnable
import app.text.SpanDelegate
import app.text.SpannableHolder
import app.ui.showToast
import app.voice.FetchDialog
import app.voice.VoicePermissionRequest
import app.voice.VoiceSearchDialog
import app.widget.ActionRunnable
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.search.widget.SearchInputBar
import com.hjq.permissions.OnPermissionCallback
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.tradplus.ads.mgr.PayloadListener
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class CallbackHub : OnPermissionCallback, HtmlTagHandler, AdCloseCallback,
    MBSplashShowListener, PayloadListener, DisposeListener {
    /**
     * Meaning depends on the role: for example a placement id, a `SearchInputBar`, a `Context`, a
     * `Surface`, an `AtomicBoolean` or a span holder.
     */
    var primary: Any? = null
    /**
     * The companion value to `primary` for the same role: for example an ad adapter, a
     * `WebFragment`, a `Handler` or a `ResultCallback`.
     */
    var secondary: Any? = null

    /**
     * Both slots start null; `onSpanMatched` fills `primary` on its first match.
     */
    constructor() {
        this.primary = null
        this.secondary = null
    }

    /**
     * Kind 9 sets up the map and snapshot that `replaceIfEquivalent` reads; any other kind, for
     * example 0, gets two fresh AtomicInteger counters.
     */
    constructor(kind: Int) {
        when (kind) {
            9 -> {
                this.primary = HashMap<Any?, Any?>()
                this.secondary = ConfigSnapshot.DEFAULT
            }

            else -> {
                this.primary = AtomicInteger()
                this.secondary = AtomicInteger()
            }
        }
    }

    // Detects whether the app runs inside a Unity or Flutter runtime
    constructor(ctx: Dispatcher) {
        // getIdentifier returns 0 when no string resource of that name exists, so a non-zero id
        // selects the Unity branch, with the resource's text kept in `secondary`.
        val resId = (ctx.first as Context).resources.getIdentifier("com.google.firebase.crashlytics.unity_version", "string", (ctx.first as Context).packageName)
        val context = ctx.first as Context
        if (resId != 0) {
            this.primary = "Unity"
            this.secondary = context.resources.getString(resId)
            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
        } else {
            var isFlutter = false
            if (context.assets != null) {
                try {
                    // Opening the asset succeeds only if it is packaged, which marks Flutter; an
                    // IOException leaves the flag false.
                    context.assets.open("flutter_assets/NOTICES.Z")?.close()
                    isFlutter = true
                } catch (e: IOException) {
                }
            }
            if (isFlutter) {
                this.primary = "Flutter"
                this.secondary = null
                Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
            } else {
                // With neither runtime found, both slots stay null.
                this.primary = null
                this.secondary = null
            }
        }
    }

    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The order is reversed relative to the parameters: the list goes into `primary` and the
     * source into `secondary`.
     */
    constructor(source: ResultSource, items: ArrayList<*>) {
        this.primary = items
        this.secondary = source
    }

    companion object {
        @JvmStatic
        fun replaceIfEquivalent(hub: CallbackHub, value: ConfigSnapshot) {
            @Suppress("UNCHECKED_CAST")
            for ((key, keys) in HashMap(hub.primary as HashMap<Any?, Any?>)) {
                if (key != null) {
                    throw ClassCastException()
                }
                val equivalenceKeys = keys as List<*>
                // Both snapshots are cut down to this entry's key list and compared with `!=`,
                // that is through equals.
                val withNewKeys = filterByKeys(value, equivalenceKeys)
                val withKnownKeys = filterByKeys(hub.secondary as ConfigSnapshot, equivalenceKeys)
                if (withNewKeys != withKnownKeys) {
                    throw NullPointerException()
                }
            }
            // The snapshot is replaced only after the loop finishes without throwing.
            hub.secondary = value
        }

        @JvmStatic
        fun filterByKeys(
            config: ConfigSnapshot, keys: List<*>
        ): ConfigSnapshot {
            // Works on a copy, so `config` is left unchanged. For example, values {a=1, b=2, c=3}
            // with keys [a, c] give {a=1, c=3}. Keys in the list that are absent from the config
            // are ignored, and duplicates collapse in the HashSet.
            val newMap = HashMap(config.values)
            val keysSet = HashSet(keys)
            for (key in config.values.keys) {
                if (!keysSet.contains(key)) {
                    newMap.remove(key)
                }
            }
            return ConfigSnapshot(newMap)
        }
    }

    override fun onSpanMatched(
        sequence: CharSequence,
        start: Int,
        end: Int,
        info: HtmlTagInfo
    ): Boolean {
        // When bit 4 of the flags is set, the match still reports handled, but no span is added.
        if ((info.flags and 4) > 0) {
            return true
        }

        // Only the first match creates the holder, wrapping plain text in SpannableString; later
        // calls reuse it and ignore their own `sequence`.
        if (this.primary == null) {
            this.primary = SpannableHolder(
                (if (sequence is Spannable) sequence else SpannableString(sequence))
            )
        }

        this.secondary as SpanLocker
        // Each match gets its own delegate, attached as SPAN_EXCLUSIVE_EXCLUSIVE so text inserted
        // at either edge stays outside the span.
        val delegate = SpanDelegate(info)

        (this.primary as SpannableHolder).setSpan(
            delegate,
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return true
    }

    override fun onAdSkip() {
        // Unlike `onAdClose`, this shows the dialog without checking `active`, and it clears the
        // flag first.
        val webFragment = this.secondary as WebFragment
        webFragment.let {
            it.active = false
            it.showDownloadDialog(this.primary as String)
        }
    }

    /**
     * Null until `onSpanMatched` has stored a holder.
     */
    override fun getSpannable(): Any? {
        return this.primary as SpannableHolder?
    }

    /**
     * Reads the meta-data of the service whose class name is `task.target` and turns each matching
     * entry into a ComponentEntry with 0 as its second argument. For example, the key
     * "com.google.firebase.components:x.Y" with the registrar value yields "x.Y". A missing
     * service or package manager yields an empty list.
     */
    fun loadComponentRegistrars(): ArrayList<ComponentEntry> {
        val registrars = ArrayList<ComponentEntry>()
        val task = this.secondary as SaveProgressCoroutine
        val context = this.primary as Context
        val className = task.target

        var metadata: BaseBundle? = null
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val serviceInfo = packageManager.getServiceInfo(
                    ComponentName(
                        context,
                        className
                    ), PackageManager.GET_META_DATA
                )
                if (serviceInfo == null) {
                    Objects.toString(className)
                } else {
                    metadata = serviceInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Fall back to an empty list.
        }

        val componentRegistrarClasses: List<String> = if (metadata == null) {
            Collections.emptyList<String>()
        } else {
            val keyIterator = metadata.keySet().iterator()
            val invalidEntries = ArrayList<String>()
            while (keyIterator.hasNext()) {
                val key = keyIterator.next()
                val value = metadata[key]
                // Both the value and the key prefix must match; any other meta-data entry is
                // skipped.
                if (("com.google.firebase.components.ComponentRegistrar" == value) && key.startsWith(
                        "com.google.firebase.components:"
                    )) {
                    val componentRegistrar =
                        key.substring("com.google.firebase.components:".length)
                    invalidEntries.add(componentRegistrar)
                }
            }

            invalidEntries
        }

        for (klass in componentRegistrarClasses) {
            registrars.add(ComponentEntry(klass, 0))
        }

        return registrars
    }

    /**
     * The analytics event is logged even for empty text; empty text does nothing else.
     */
    fun onSpeechResult(text: String) {
        Analytics.logEvent("mic_type_sus")
        if (text.length > 0) {
            val searchBar = this.primary as SearchInputBar
            val listener = searchBar.listener
            // With history enabled, the untrimmed text goes into the field and action 2 runs;
            // otherwise the trimmed text is submitted directly, and nothing happens if there is no
            // listener.
            if (listener != null && listener.isHistoryEnabled()) {
                searchBar.binding.etSearch.setText(text)
                searchBar.setAction(2)
                searchBar.performAction()
            } else {
                searchBar.listener?.onQuerySubmit(text.trim())
            }
        }
    }

    fun deliverResult(result: LoadResult) {
        val code = result.code
        val handler = this.secondary as Handler
        val target = this.primary as AdapterHolderTarget
        // Both outcomes are posted to the handler, so they run later on its thread rather than
        // inside this call: code 0 carries the value, and any other code is passed on as is.
        if (code == 0) {
            handler.post(ActionRunnable(18, target, result.value))
        } else {
            handler.post(ResultRunnable(target, code, 2))
        }
    }

    override fun onZoomOutPlayStart(ids: MBridgeIds?) {
    }

    override fun onAdTick(ids: MBridgeIds?, l: Long) {
    }

    override fun onShowFailed(mBridgeIds: MBridgeIds?, msg: String?) {
        // Removes the placement from the cached session's lock before reporting, as
        // `onShowSuccessed` does. An error "timeout" is reported as "msg : timeout".
        val placementId = this.primary as String?
        if (placementId != null) {
            val cachedSession = AppUtils.getCachedSession()
            if (cachedSession != null) {
                cachedSession.lock.remove(placementId)
            }
        }
        val msg1 = "msg : $msg"
        (this.secondary as MBridgeAppOpenAdapter).onShowFailedMessage(0, msg1)
    }

    override fun onShowSuccessed(mBridgeIds: MBridgeIds?) {
        val placementId = this.primary as String?
        if (placementId != null) {
            val cachedSession = AppUtils.getCachedSession()
            if (cachedSession != null) {
                cachedSession.lock.remove(placementId)
            }
        }
        (this.secondary as MBridgeAppOpenAdapter).onShowSuccess()
    }

    override fun onDismiss(mBridgeIds: MBridgeIds?, i: Int) {
        // The container is hidden only if present, whereas `onZoomOutPlayFinish` asserts it
        // non-null with `!!`.
        val adapter = this.secondary as MBridgeAppOpenAdapter
        adapter.adContainer?.let { it.visibility = View.GONE }
        adapter.onDismissed(0)
    }

    override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
        (this.secondary as MBridgeAppOpenAdapter).adContainer!!.visibility = View.GONE
    }

    override fun onAdClose() {
        // Acts only while `active` is true and clears it first, so a repeated close does nothing.
        // Any Throwable, including a failed cast, is swallowed.
        try {
            (this.secondary as WebFragment).let {
                if (it.active) {
                    it.active = false;
                    it.showDownloadDialog(this.primary as String)
                }
            }
        } catch (e: Throwable) {
        }
    }

    override fun onAdClicked(ids: MBridgeIds?) {
        (this.secondary as MBridgeAppOpenAdapter).onAdClicked()
    }

    override fun onGranted(permissions: List<String>, all: Boolean) {
        val voiceSearch = this.primary as VoiceSearchDialog

        // Listening starts before the dialog is shown. Any failure, including a cast of
        // `secondary`, falls back to the result listener's own recognition.
        try {
            val recognizer = voiceSearch.speechRecognizer
            val intent = voiceSearch.listeningIntent
            recognizer.startListening(intent)
            val activity = this.secondary as FragmentActivity
            val manager = activity.supportFragmentManager
            voiceSearch.showSafely(manager)
        } catch (t: Throwable) {
            t.printStackTrace()
            val fallback = voiceSearch.resultListener
            fallback?.startVoiceRecognition()
        }
    }

    override fun onDenied(permissions: List<String>, all: Boolean) {
        val permissionDialog = FetchDialog()
        // Sets the shared recording flag before the permission dialog is shown.
        VoiceSearchDialog.isRecording = true
        val voiceSearch = this.primary as VoiceSearchDialog
        val activity = this.secondary as FragmentActivity
        permissionDialog.permissions =
            VoicePermissionRequest(all, activity, permissions, voiceSearch, permissionDialog)
        val manager = activity.supportFragmentManager
        permissionDialog.show(manager)
    }

    override fun onPayloadResult(payload: String?, errorCode: Int) {
        // getAndSet makes only the first call resume the callback; later calls are ignored. Only
        // errorCode 0 with a non-empty payload passes the payload, so ("", 0) and ("abc", 3) both
        // resume with null.
        val alreadyDelivered = (this.primary as AtomicBoolean).getAndSet(true)
        val callback = this.secondary as ResultCallback
        if (!alreadyDelivered) {
            if (errorCode == 0 && payload != null && payload.isNotEmpty()) {
                callback.resume(payload)
            } else {
                callback.resume(null)
            }
        }
    }

    override fun onFailure(thrown: Throwable?) {
        // Always throws, keeping the given throwable as the cause.
        throw IllegalStateException("Future should never fail. Did it get completed by GC?", thrown)
    }

    /**
     * Releases the Surface before the SurfaceTexture that backs it.
     */
    override fun onSuccess(voidResult: Any?) {
        (this.primary as Surface).release()
        (this.secondary as SurfaceTexture).release()
    }

    fun startVoiceRecognition() {
        // Nothing happens unless `secondary` is a SpeechActivity; null fails this test too.
        val context = this.secondary as Context?

        if (context is SpeechActivity) {
            val recognizerIntent = Intent("android.speech.action.RECOGNIZE_SPEECH");
            recognizerIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");

            // Recognition locale follows the app's current language
            val languageMap = LanguageManager.languageTable
            // The table is read twice: by the stored key to get a display name, then by that name
            // to get the speech locale. A miss at either step gives "en-US".
            val langInfo = languageMap.get(
                LanguageManager.loadLanguageKey()
            )
            val langName = langInfo?.displayName ?: ""
            val language = languageMap.get(langName)?.speakLocale ?: "en-US"
            recognizerIntent.putExtra("android.speech.extra.LANGUAGE", language);

            recognizerIntent.putExtra("android.speech.extra.PROMPT", "");
            recognizerIntent.putExtra(
                "android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS",
                3000
            );
            recognizerIntent.putExtra(
                "android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS",
                3000
            );
            recognizerIntent.putExtra(
                "android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS",
                3000
            );

            try {
                // The activity's own request code routes the result back to it.
                context.startActivityForResult(recognizerIntent, context.speechRequestCode);
            } catch (error: ActivityNotFoundException) {
                try {
                    // No recognizer available: point the user to the Google app
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.google.android.googlequicksearchbox")
                        )
                    );
                } catch (anf: ActivityNotFoundException) {
                    try {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"
                                )
                            )
                        );
                    } catch (e: Exception) {
                    }
                }
                // Shown whenever the recognizer could not start, even if a store page did open.
                context.showToast(R.string.voice_search_disable)
            }
        }
    }

    override fun onAdTimeout() {
        (this.secondary as WebFragment).let {
            it.previousTitle = this.primary as String?
            it.active = true
        }
    }
}
