/*
 * One class whose two fields are reused by every method: target holds whatever object that method
 * casts it to (a SparseBooleanArray, a main-looper Handler, a StringBuilder, a Range, a list of
 * futures, an event transport and others), and active is a flag whose meaning changes with it. The
 * constructor used decides which methods can work, because a method given the wrong kind of target
 * fails at its cast. Several methods also treat active as state: takeSnapshot freezes addKey,
 * appendValue clears it after the first value, and runOrPost sets it while a command runs inline.
 */
package app.camera.capture

import adapters.FunctionAdapter
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Range
import android.util.SparseBooleanArray
import android.view.View
import com.google.common.util.concurrent.ListenableFuture as CancellableFuture
import bidi.TextDirectionAlgorithm
import bidi.TextDirectionHeuristics
import callbacks.ScheduleCallback
import camera2.ComboCaptureCallback
import camera2.CompletionCaptureCallback
import camera2.RequestKeys
import camera2.ZoomImpl
import com.google.android.gms.internal.play_billing.zzhe
import common.FlagSet
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import consent.ConsentPreferences
import consent.ConsentVisibilityListener
import androidx.camera.core.impl.utils.executor.CameraXExecutors as CameraExecutors
import androidx.camera.core.impl.utils.futures.Futures
import futures.ImmediateFutures
import futures.ListFuture
import mappers.ResultMapper
import options.MutableOptions
import options.OptionsBuilder
import app.ads3.ConsentManager as PrivacyConsent
import app.settings.SettingsFragment
import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport as EventTransport
import androidx.media3.common.util.Assertions
import values.ValueSource
import values.ValueVisitor
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedList
import java.util.Objects

class CaptureConsentHelper : ConsentVisibilityListener, ValueVisitor, ZoomImpl {
    @JvmField
    var target: Any? = null
    @JvmField
    var active: Boolean = false

    constructor(o: Any?, local: Boolean) : super() {
        this.target = o
        this.active = local
    }

    /**
     * A value of 2 builds the key array used by addKey and takeSnapshot; any other value builds a
     * main-looper Handler for runOrPost.
     */
    constructor(i: Int) {
        when (i) {
            2 -> { target = SparseBooleanArray() }
            else -> { this.target = Handler(Looper.getMainLooper(), MainHandlerCallback(0)) }
        }
    }

    constructor(u: TextDirectionAlgorithm?, z: Boolean) {
        this.target = u
        this.active = z
    }

    constructor(z: Boolean) {
        this.target = MutableOptions.create()
        this.active = z
    }

    /**
     * Leaves target null and active false.
     */
    constructor()

    override fun onReset() {
    }

    /**
     * Keys may only be added before takeSnapshot, since checkState fails once active is set.
     */
    fun addKey(key: Int) {
        Assertions.checkState(!this.active)
        (this.target as SparseBooleanArray).append(key, true)
    }

    /**
     * Setting active freezes the array, so a second snapshot or a later addKey fails checkState.
     */
    fun takeSnapshot(): FlagSet {
        Assertions.checkState(!this.active)
        this.active = true
        return FlagSet((this.target as SparseBooleanArray))
    }

    override fun onStart() {
        val fragment = this.target as SettingsFragment
        val activity = fragment.activity
        if (activity == null) {
            return
        }
        val preferences = ConsentPreferences.INSTANCE
        // The consent entry stays visible when privacy options are required or when forced by the flag
        if (!PrivacyConsent.getInstance(activity).isPrivacyOptionsRequired()) {
            // When privacy options are not required, the flag alone decides: false hides both
            // rows, true shows them.
            if (!this.active) {
                fragment.binding.llCmp.visibility = View.GONE
                fragment.binding.vCmp.visibility = View.GONE
                return
            }
            fragment.binding.llCmp.visibility = View.VISIBLE
            fragment.binding.vCmp.visibility = View.VISIBLE
            return
        }
        fragment.binding.llCmp.visibility = View.VISIBLE
        fragment.binding.vCmp.visibility = View.VISIBLE
    }

    /**
     * Here active means the next value is the first, so no separator goes before it; starting with
     * active true, values 3 then 5 give "3, 5".
     */
    override fun appendValue(builder: ValueSource, value: Int) {
        val first = this.active
        val charSequence = (this.target as StringBuilder)
        if (first) {
            this.active = false
        } else {
            charSequence.append(", ")
        }
        charSequence.append(value)
    }

    override fun getMinValue(): Float = (this.target as Range<Float>).lower.toFloat()

    override fun getMaxValue(): Float = (this.target as Range<Float>).upper.toFloat()

    fun isActive(): Boolean = this.active

    override fun onCaptureCompleted(result: TotalCaptureResult) {
        // noop
    }

    /**
     * The zoom ratio is always reset to 1.0; the extra option is set to 1 only when active and on
     * API 34 or later.
     */
    override fun configureRequest(captureBuilder: OptionsBuilder) {
        captureBuilder.setCaptureRequestOption(
            RequestKeys.zoomRatio(),
            1.0f
        )
        if (this.active) {
            if (Build.VERSION.SDK_INT >= 34) {
                captureBuilder.setCaptureRequestOption(
                    com.applovin.impl.sdk.z_2.j(),
                    1
                )
            }
        }
    }

    fun isRtlPrefix(text0: CharSequence?, len: Int): Boolean {
        // len must lie between 0 and the text length, otherwise IllegalArgumentException.
        if (text0 == null || len < 0 || text0.length - len < 0) {
            throw IllegalArgumentException()
        }
        // With no algorithm the active flag is the answer; otherwise the characters are scanned
        // and the algorithm itself is not consulted.
        if (this.target as TextDirectionAlgorithm? == null) {
            return isActive()
        }
        // 0: strong RTL found, 1: strong LTR found, 2: not decided yet
        var state = 2
        var index = 0
        while (index < len && state == 2) {
            val directionality = Character.getDirectionality(text0[index])
            val defaultHeuristic = TextDirectionHeuristics.DEFAULT
            // Java directionality codes: 0, 14 and 15 are the left-to-right classes, 1, 2, 16 and
            // 17 the right-to-left ones; all others, such as digits, leave the result undecided.
            // For "1a" the digit keeps state 2 and 'a' sets 1, so the result is false.
            state = when (directionality.toInt()) {
                0, 14, 15 -> 1
                1, 2, 16, 17 -> 0
                else -> 2
            }
            index++
        }
        // If no strong character appears within len, the answer falls back to the active flag.
        return if (state != 0) { if (state != 1) isActive() else false } else true
    }

    @Synchronized
    fun runOrPost(command: RecyclableResource, _force: Boolean) {
        // A call made while a command is already running inline, or a forced call, is posted to
        // the handler as message 1 instead of recursing.
        if (this.active || _force) {
            (this.target as Handler).obtainMessage(1, command).sendToTarget()
            return
        }
        // active is held true during recycle so nested calls on this path get posted.
        this.active = true
        command.recycle()
        this.active = false
    }

    /**
     * An empty list completes at once; otherwise a copy of the list is combined, so later
     * additions are not included, and cancelling the returned future does not cancel the inputs.
     */
    fun combineFutures(): CancellableFuture<*> {
        return if ((this.target as List<CancellableFuture<*>>).isEmpty()) {
            ImmediateFutures.EMPTY
        } else Futures.nonCancellationPropagating(Futures.transform(
            ListFuture(
                ArrayList(this.target as List<CancellableFuture<*>>),
                false,
                CameraExecutors.directExecutor()
            ),
            FunctionAdapter(
                ResultMapper(11),
                5
            ),
            CameraExecutors.directExecutor()
        ))
    }

    /**
     * When inactive the original callback is returned unchanged and nothing is tracked.
     */
    fun wrapCallback(originalCallback: CameraCaptureSession.CaptureCallback?): CameraCaptureSession.CaptureCallback? {
        if (!this.active) {
            return originalCallback
        }
        val completer = CompletionCaptureCallback(3)
        val taskCompleter = completer.resultCompleter
        (this.target as MutableList<Any>).add(taskCompleter)
        val waitForComplete = com.applovin.impl.mediation.ads.d_2(this, completer, taskCompleter, 23)
        val mainExecutor = CameraExecutors.directExecutor()
        taskCompleter.future.addListener(waitForComplete, mainExecutor)
        return ComboCaptureCallback(Arrays.asList<CameraCaptureSession.CaptureCallback?>(completer, originalCallback))
    }

    fun cancelAll() {
        // Cancelling iterates a copy, so listeners that change the target list during cancellation
        // do not disturb the loop.
        val tasks = LinkedList((this.target as List<CancellableFuture<*>>))
        while (!tasks.isEmpty()) {
            val task = tasks.poll()
            Objects.requireNonNull(task)
            task.cancel(true)
        }
    }

    fun logEvent(log1: zzhe) {
        // When active is set, nothing is scheduled and only a warning is logged.
        if (this.active) {
            android.util.Log.w(
                "BillingLogger",
                "Skipping logging since initialization failed."
            )
            return
        }
        try {
            (this.target as EventTransport<zzhe>).schedule(
                Event.ofData(
                    log1
                ),
                ScheduleCallback(7)
            )
        } catch (unused: Throwable) {
            android.util.Log.w(
                "BillingLogger",
                "logging failed."
            )
        }
    }
}
