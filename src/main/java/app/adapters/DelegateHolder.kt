/*
 * Acts as one shared implementation for many callback, factory and provider interfaces, with
 * [kind] choosing the behaviour and [target] holding the object that behaviour works on. Each
 * constructor fixes a kind and stores or builds a matching target; the callbacks later cast target
 * back to the type their kind expects, so a holder built for one kind and passed to another kind's
 * callback fails with a ClassCastException. Methods without a kind switch cast target to a single
 * fixed type. Holders carry no state of their own beyond the two fields, apart from what target
 * itself holds.
 */
package app.adapters

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import ads.AdCloseCallback
import ads.AdShowCallback
import app.crash.CrashGuard
import appdetail.AppDetailListener
import binding.BindingMapBuilder
import binding.BindingSet
import closing.ClosableResource
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.m_2
import com.peldevo.web.smart.browser.ui.video.ShortVideoActivity
import com.peldevo.web.smart.browser.ui.vip.VipActivity
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.tp.adx.sdk.ui.InnerActivity
import component.ProvidedComponent
import config.CompositeConfig
import config.ConfigOption
import configbuilder.ConfigParts
import configentry.ConfigEntry
import coroutines.CoroutineLauncher
import cue.CueBuilder
import cue.TextCue
import databinding.ScanResultBinding
import dispatchers.CoroutineContexts
import emoji.EmojiInputWatcher
import emoji.WatcherEditableFactory
import factory.ObjectFactory
import framestats.FrameListener
import futureadapter.FutureCompleter
import futureadapter.FutureResolver
import futures.ChainedFuture
import futures.FutureResultCallback
import javax.inject.Provider
import loader.DataLoader
import loader.DataLoaderFactory
import loader.LoaderRegistry
import loader.ResourceDataLoader
import loader.UriDataLoader
import loader.UriFetcherFactory
import local.LocalStore
import mediaio.ByteReader
import mediaio.ResultConsumer
import metrics.FrameMetricsTracker
import nullcheck.ProvisionChecks
import provider.ContextHolder
import provider.InstanceProvider
import app.ui.pay.QueryPurchaseTask
import scan.result.ScanResultActivity
import subtitle.CueSampleParser
import subtitle.TimedCues
import sync.SyncController
import sync.SyncRequest
import androidx.media3.common.util.Assertions
import video.AdTimeoutListener
import webvtt.CueInfoBuilder
import webvtt.CueTextParser
import java.io.InputStream
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared callback implementation: the behaviour of each callback depends on [kind],
 * and [target] holds the object that kind works on.
 */
open class DelegateHolder : FutureResultCallback, ObjectFactory, FutureResolver, DataLoaderFactory,
    UriFetcherFactory, Provider<Any?>, AdShowCallback, InstanceProvider,
    AdTimeoutListener, CueSampleParser,
    SuccessContinuation<Any?, Void?>,
    InstallReferrerStateListener, AppDetailListener, AdCloseCallback
{
    // Fixed at construction; methods switch on it, and kinds a method does not list fall through
    // to that method's default branch or do nothing.
    val kind : Int
    // Mutable and untyped; every cast in the callbacks assumes the constructor for that kind
    // stored the matching type here.
    var target : Any? = null

    constructor(holder: Any?, number: Int) {
        kind = number
        target = holder
    }

    // Builds the target for kinds that need no outside object: 8 gets an empty insertion-ordered
    // set, 20 a ByteReader for parseSubtitleSample, 25 a FrameMetricsTracker for
    // unregisterFrameListener, 11 keeps target null and every other number gets an AtomicBoolean
    // starting false.
    constructor(number : Int) {
        kind = number
        when (number) {
            8 -> target = LinkedHashSet<Any?>()
            11 -> {
            }
            20 -> target = ByteReader()
            25 -> target = FrameMetricsTracker(2)
            else -> target = AtomicBoolean(false)
        }
    }

    constructor(number: Int, holder: Any?, holder2: Any?) : this(holder, number)

    // The entries are copied into a new HashMap before wrapping, so later changes to the builder
    // do not show through this kind-22 map, and the cast requires the builder's entries to be a
    // HashMap.
    constructor(builder: BindingMapBuilder) {
        kind = 22
        target = Collections.unmodifiableMap(HashMap<Any?, Any?>(builder.entries as HashMap<*, *>))
    }

    // Kind 10 attaches an emoji watcher to the field and installs a shared editable factory on it.
    // The factory singleton is created once under its lock with a double null check, so concurrent
    // first calls still produce a single instance.
    constructor(editText: EditText) {
        kind = 10
        val helper = EditTextEmojiHelper()
        helper.editText = editText
        val watcher = EmojiInputWatcher(editText)
        helper.textWatcher = watcher
        editText.addTextChangedListener(watcher)
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // Looked up without initialising the class; if the lookup throws, the
                        // error is swallowed and the factory is still published, with watcherClass
                        // left as it was.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(WatcherEditableFactory.instance)
        target = helper
    }

    // Unlike the map constructor this wraps the list without copying, so later changes to the
    // passed list are visible through target.
    constructor(list: ArrayList<*>) {
        kind = 12
        target = Collections.unmodifiableList(list)
    }

    private fun reset() {

    }

    private fun clear() {

    }

    private fun release() {

    }

    private fun cancel() {

    }

    private fun stop() {

    }

    private fun pause() {

    }

    // Only a source other than "background" triggers the first activity call; the report that
    // follows runs for every source.
    override fun trackAppDetailClick(source: String) {
        val isBackground: Boolean = "background" == source
        val activity = target as InnerActivity
        if (!isBackground) {
            activity.b(source)
        }
        activity.w.sendUnClickable(activity.u0, activity.v0, "appdetail", source)
    }

    // Parses one MP4 WebVTT sample: a run of boxes, each an 8-byte header (4-byte size that
    // includes the header, 4-byte type) followed by content. For example, a 40-byte cue box holds
    // 32 bytes of child boxes, which are walked the same way; boxes of other types are skipped
    // whole.
    override fun parseSubtitleSample(
        data: ByteArray,
        offset: Int,
        length: Int,
        output: ResultConsumer
    ) {
        val decoder = target as ByteReader
        var endPosition = offset + length

        // Limits reading to offset + length, so boxes are never read past this sample even when
        // the array holds more data.
        decoder.reset(data, endPosition)
        decoder.setPosition(offset)
        val cues = ArrayList<TextCue>()
        while (decoder.bytesLeft() > 0) {
            Assertions.checkArgument(decoder.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
            val cueAtomSize = decoder.readInt()
            val cueAtomType = decoder.readInt()
            // 1987343459 is the "vttc" box type
            if (cueAtomType == 1987343459) {
                var remainingCueBoxBytes = cueAtomSize - 8
                var sampleText: CharSequence? = null
                var currentCueBuilder: CueBuilder? = null
                while (remainingCueBoxBytes > 0) {
                    Assertions.checkArgument(remainingCueBoxBytes >= 8, "Incomplete vtt cue box header found.")
                    val boxSize = decoder.readInt()
                    val boxType = decoder.readInt()
                    // Each child header is consumed before its content, so the loop ends exactly
                    // when the children fill the cue box; a child claiming less than 8 bytes makes
                    // the content size negative.
                    remainingCueBoxBytes -= 8
                    val cueBoxContentSize = boxSize - 8
                    // The content is decoded as UTF-8 before skipping; if a cue box holds several
                    // settings or text children, the last of each kind wins.
                    val cueBoxContent = String(
                        decoder.data,
                        decoder.position,
                        cueBoxContentSize,
                        StandardCharsets.UTF_8
                    )
                    decoder.skipBytes(cueBoxContentSize)
                    remainingCueBoxBytes -= cueBoxContentSize
                    // 1937011815 is "sttg" (cue settings), 1885436268 is "payl" (cue text)
                    if (boxType == 1937011815) {
                        val infoBuilder = CueInfoBuilder()
                        CueTextParser.parseSettings(cueBoxContent, infoBuilder)
                        currentCueBuilder = infoBuilder.toCueBuilder()
                    } else if (boxType == 1885436268) {
                        sampleText = CueTextParser.parseText(
                            null, cueBoxContent.trim { it <= ' ' }, emptyList()
                        )
                    }
                }
                if (sampleText == null) {
                    // Attempt to recover in the case that the vttc box doesn't contain a payl atom.
                    sampleText = ""
                }
                val cue: TextCue
                if (currentCueBuilder != null) {
                    currentCueBuilder.text = sampleText
                    currentCueBuilder.bitmap = null
                    cue = currentCueBuilder.build()
                } else {
                    val infoBuilder = CueInfoBuilder()
                    infoBuilder.text = sampleText
                    cue = infoBuilder.toCueBuilder().build()
                }

                cues.add(cue)
            } else {
                decoder.skipBytes(cueAtomSize - 8)
            }
        }


        // Every cue found in the sample goes out in a single TimedCues, in box order; a sample
        // with no cue boxes yields an empty list.
        output.accept(TimedCues(cues, -9223372036854775807L, -9223372036854775807L))
    }

    override fun onAdClick() {
        // Only kind 9 reacts; it reloads the native ad unless the screen is finishing or
        // destroyed.
        when (kind) {
            9 -> {
                val holder = target as ScanResultActivity
                if (!holder.isFinishingOrDestroyed()) holder.loadNativeAd(true)
            }
        }
    }

    override fun onAdSkip() {
        when (kind) {
            9 -> {
                val holder = target as ScanResultActivity
                // Both native containers follow whether an ad is loaded, so after onDestroy clears
                // nativeAd they are hidden.
                if (!holder.isFinishingOrDestroyed()) {
                    (holder.binding as ScanResultBinding).rlNative.visibility =
                        if (holder.nativeAd != null) View.VISIBLE else View.GONE
                    (holder.binding as ScanResultBinding).vNative.visibility =
                        if (holder.nativeAd == null) View.GONE else View.VISIBLE
                }
            }
            // Kind 14 swallows any Exception from the cast or the visibility change, while kind 15
            // lets failures propagate.
            14 -> try {
                (target as RelativeLayout).visibility = View.GONE
            } catch (e1: Exception) {
            }
            15 -> (target as ViewGroup).visibility = View.GONE
        }

    }

    // Every part is cast to its expected type in a fixed order; a missing or mismatched part
    // throws a ClassCastException before any config is built.
    override fun createParams(): Any? {
        val parts = target as ConfigParts
        return CompositeConfig(
            parts.firstEntry as ConfigEntry
                , parts.secondEntry as ConfigEntry
                , parts.thirdEntry as ConfigEntry
                , parts.fourthEntry as ConfigEntry
                , parts.firstOption as ConfigOption
                , parts.secondOption as ConfigOption
                , parts.settings as ConfigSettings
        )
    }

    // Kind 7 returns the component held in the BindingSet after a null check. Every other kind
    // builds a new LocalStore on each call from the held context, so callers do not share one
    // store instance.
    override fun get(): Any? {
        when(kind) {
            7 -> {
                val component = (target as BindingSet).value as ProvidedComponent
                ProvisionChecks.checkNotNull(component)
                return component
            }
        }
        return LocalStore((target as ContextHolder).context as Context)
    }

    // Completes the chain handshake by storing the completer on the future, which must not already
    // have one, and returns a label naming the future.
    override fun chainResult(completer: FutureCompleter): Any? {
        val future = target as ChainedFuture
        com.bumptech.glide.c_2.o(future.completer == null, "The result can only set once!")
        future.completer = completer
        return "FutureChain[$future]"
    }

    override fun openUri(uri: Uri?): e_2 {
        return m_2(
            1,
            uri,
            target as ContentResolver
        )
    }

    // Launches a purchase query for the list only while the activity is alive, so no work starts
    // for a closing screen.
    fun showList(list: List<*>) {
        val activity = target as VipActivity
        if (!activity.isDestroyed && !activity.isFinishing) {
            CoroutineLauncher.launch(
                androidx.lifecycle.Z_2.f(activity),
                CoroutineContexts.dispatcher,
                null,
                QueryPurchaseTask(list, activity, null),
                2
            )
        }
    }

    override fun onAdClose() {
    }

    override fun onAdShow() {
        // Kind 9 does nothing here and kind 14 swallows any Throwable, while every other kind, not
        // only 15, expects a ViewGroup target and shows it.
        when(kind) {
            9 -> {

            }
            14 -> try {
                (target as RelativeLayout).visibility = View.VISIBLE
            } catch (th: Throwable) {
            }

            else -> (target as ViewGroup).visibility = View.VISIBLE
        }
    }

    // Reports a close event under the same "appdetail" category used for clicks, then hides a view
    // of the activity.
    override fun onClose() {
        val activity = target as InnerActivity
        activity.w.sendUnClickable(
            activity.u0,
            activity.v0,
            "appdetail",
            "close"
        )
        activity.l0.visibility = View.GONE
    }

    override fun onDestroy() {
        when (kind) {
            9 -> {
                val holder = target as ScanResultActivity
                // Releasing and clearing the ad keeps later callbacks from touching a released ad
                // and makes onAdSkip hide the native area.
                holder.nativeAd?.release()
                holder.nativeAd = null
            }
        }
    }


    override fun onFailure(th: Throwable) {
        (target as ClosableResource).close()
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    // Handles the install referrer result. Code 0 (OK in the referrer library) reads and stores
    // the referrer, code 2 (feature not supported) only marks the referrer as handled, and other
    // codes set nothing. In each case that gets past the early return, the connection is then
    // closed.
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // When the guard already tracks this instance, nothing runs, not even closing the
        // connection.
        if (CrashGuard.isTracked(this)) {
            return
        }
        val client = target as InstallReferrerClient
        try {
            when (responseCode) {
                0 -> {
                    val response: ReferrerDetails = try {
                        client.installReferrer
                    } catch (ex2: RemoteException) {
                        // On RemoteException this ends the connection and returns without marking
                        // the referrer as updated.
                        try {
                            client.endConnection()
                        } catch (th3: Exception) {
                        }
                        return
                    }
                    val referrerUrl = response.installReferrer
                    // The referrer string is kept only when it contains one of the two checked
                    // substrings, but the updated flag is set after any successful read.
                    if (referrerUrl != null && (referrerUrl.contains("fb") || referrerUrl.contains(
                            "facebook"
                        ))
                    ) {
                        com.facebook.x_2.a().getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            Context.MODE_PRIVATE
                        )
                            .edit().putString("install_referrer", referrerUrl).apply()
                    }

                    com.facebook.x_2.a().getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences",
                        Context.MODE_PRIVATE
                    ).edit().putBoolean("is_referrer_updated", true).apply()
                }
                2 ->
                    com.facebook.x_2.a().getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences",
                        Context.MODE_PRIVATE
                    ).edit()
                        .putBoolean("is_referrer_updated", true).apply()

            }
            try {
                client.endConnection()
            } catch (th3: Exception) {
            }
        } catch (throwable: Throwable) {
            // Any failure inside, including from preferences or the client, is handed to the guard
            // instead of reaching the caller.
            CrashGuard.report(this, throwable)
        }

    }

    override fun onSuccess(result: Any?) {
    }

    // Removes the first tracked weak reference pointing at this activity, then detaches the
    // tracker's listener from the activity window even if no reference matched.
    fun unregisterFrameListener(activity: Activity) {
        val tracker = target as FrameMetricsTracker
        val activityRefs = tracker.activityRefs as ArrayList<Any?>

        val iterator: Iterator<*> = activityRefs.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next() as WeakReference<*>
            if (reference.get() === activity) {
                // Removing through the list during iteration is only safe because the loop stops
                // at once, without advancing the iterator again.
                activityRefs.remove(reference)
                break
            }
        }

        activity.window
            .removeOnFrameMetricsAvailableListener(tracker.frameListener as FrameListener)
    }

    // Kind 5 serves resources by wrapping the registry's Uri-to-InputStream loader; every other
    // kind returns a UriDataLoader backed by this holder, which is also a UriFetcherFactory.
    override fun createLoader(factory: LoaderRegistry): DataLoader {
        when(kind) {
            5 -> {
                val streamLoader = factory.build(Uri::class.java, InputStream::class.java)
                return ResourceDataLoader(
                    target as Resources,
                    streamLoader)
            }

        }
        return UriDataLoader(this)
    }

    // Resets the video activity's page index to 0 when an ad times out.
    override fun onAdTimeout() {
        val activity = target as ShortVideoActivity

        val pageIndex = activity.pageIndex

        activity.pageIndex = 0
    }

    // A null result ends the chain with an already completed task. Otherwise a sync and an upload
    // on the common executor start together, and the returned task completes when both finish,
    // failing if either fails.
    override fun then(result: Any?): Task<Void?> {
        return if (result == null) {
            Tasks.forResult<Void?>(null)
        } else {
            val request = (target as SyncRequest)
            val tasks: Array<Task<*>> = arrayOf(
                SyncController.startSync(request.controller),
                request.controller.uploader.upload(request.controller.executors.common, null))
            Tasks.whenAll(*tasks)
        }
    }


}
