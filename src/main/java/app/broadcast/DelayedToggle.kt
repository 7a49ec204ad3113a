/*
 * Wraps three untyped slots whose contents depend on the constructor used, plus `active` and
 * `suspended` flags. In modes 2 and others, the slots hold a message target, a handler on the
 * given looper and a handler on the main looper. Mode 3 stores a context, a string and a callback
 * as given. Mode 0 stores two maps and a wrapper, and registers a broadcast receiver. `setActive`
 * routes a real change to `scheduleDelayedSync` in mode 2 or `scheduleDelayedUpdate` otherwise,
 * but only while `suspended` is true.
 */
package app.broadcast

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Looper
import app.adapters.MultiAdapter
import app.adapters.ObjectHolder
import app.billing.AppBroadcastReceiver
import app.browser.util.DispatchTask
import app.callback.BillingCallback
import app.core.AppContext
import app.handler.CanStartBidContinuation
import app.handler.HandlerFactory
import app.handler.IconScanResult
import app.handler.ProcessedUrls
import app.message.SendMsgRunnable
import app.wrapper.DelegatingWrapper

/**
 * Holds a message target and two handlers; when the active flag changes it either
 * posts the new state right away or first schedules a delayed release.
 */
class DelayedToggle {
    /**
     * Picks which constructor layout the three slots follow and, in `setActive`, which scheduling
     * method runs.
     */
    @JvmField val mode: Int
    @JvmField var active = false
    @JvmField var suspended = false
    /**
     * Typed as `Any` because each mode stores a different kind of object. The schedule methods
     * cast it to `MultiAdapter` or `ObjectHolder`, so the mode must match.
     */
    @JvmField val messageHandler: Any
    @JvmField val loopHandler: Any
    @JvmField val suspendHandler: Any

    /**
     * Mode 2 gets an `ObjectHolder`, matching the cast in `scheduleDelayedSync`; any other mode
     * gets a `MultiAdapter`, matching `scheduleDelayedUpdate`.
     */
    constructor(context: Context, looperThread: Looper, ctx: HandlerFactory, _mode: Int) {
        mode = _mode
        when (_mode) {
            2 -> {
                messageHandler = ObjectHolder(context.applicationContext)
                loopHandler = ctx.createHandler(looperThread, null)
                suspendHandler = ctx.createHandler(Looper.getMainLooper(), null)
            } else -> {
                messageHandler = MultiAdapter(context.applicationContext, 6)
                loopHandler = ctx.createHandler(looperThread, null)
                suspendHandler = ctx.createHandler(Looper.getMainLooper(), null)
            }
        }
    }

    /**
     * Fixes the mode at 3 and takes both flags from the caller.
     */
    constructor(
        context: Context,
        looperThread: String,
        callback: BillingCallback,
        suspended: Boolean,
        active: Boolean
    ) {
        mode = 3
        messageHandler = context
        loopHandler = looperThread
        suspendHandler = callback
        this.suspended = suspended
        this.active = active
    }

    /**
     * `active` is set false just before the check, so the receiver is registered on every call of
     * this constructor, and `active` ends up true.
     */
    constructor() {
        mode = 0
        active = false
        messageHandler = HashMap<Any?, Any?>()
        loopHandler = HashMap<Any?, Any?>()
        suspended = true
        val sendMsgRunnable = SendMsgRunnable()
        suspendHandler = DelegatingWrapper(17, false).also { it.delegate = sendMsgRunnable }

        val appBroadcastReceiver = AppBroadcastReceiver(1)
        if (!active) {
            val context = AppContext.get()
            val intentFilter = IntentFilter().apply { addAction("intent.action.ACTION_LEB_IPC") }

            // From API 34 the overload with a flags argument is used; older releases take the
            // two-argument form.
            if (Build.VERSION.SDK_INT >= 34) {
                context.registerReceiver(appBroadcastReceiver, intentFilter, 2)
            } else {
                context.registerReceiver(appBroadcastReceiver, intentFilter)
            }
            active = true
        }
    }

    /**
     * When both arguments are true, a `ProcessedUrls` is posted straight to the loop handler.
     * Otherwise a `DispatchTask` runs after 1000 ms on the suspend handler, and the same task is
     * posted to the loop thread inside an `IconScanResult`.
     */
    fun scheduleDelayedUpdate(force: Boolean, animate: Boolean) {
        val refresh = force && animate
        if (refresh) {
            (loopHandler as CanStartBidContinuation).post(
                ProcessedUrls(this, force, animate, 0)
            )
        } else {
            val sendMsgRunnable = (messageHandler as MultiAdapter).let {
                DispatchTask(it, 28)
            }
            (suspendHandler as CanStartBidContinuation).handler.postDelayed(sendMsgRunnable, 1000)
            (loopHandler as CanStartBidContinuation).post(
                IconScanResult(this, sendMsgRunnable, force, animate, 0)
            )
        }
    }

    /**
     * Same two paths as `scheduleDelayedUpdate`, but with task code 29, an `ObjectHolder` target
     * and 1 as the last argument.
     */
    fun scheduleDelayedSync(force: Boolean, bind: Boolean) {
        val reconnect = force && bind
        if (reconnect) {
            (loopHandler as CanStartBidContinuation).post(
                ProcessedUrls(this, force, bind, 1)
            )
        } else {
            val sendMsgRunnable = (messageHandler as ObjectHolder).let {
                DispatchTask(it, 29)
            }
            (suspendHandler as CanStartBidContinuation).handler.postDelayed(sendMsgRunnable, 1000)
            (loopHandler as CanStartBidContinuation).post(
                IconScanResult(this, sendMsgRunnable, force, bind, 1)
            )
        }
    }

    /**
     * Both branches pass `force = true`, so the new value decides the path. For example, `false`
     * to `true` posts immediately, while `true` to `false` starts the 1000 ms delayed task.
     * Setting the same value does nothing.
     */
    fun setActive(active: Boolean) {
        when (mode) {
            2 -> {
                if (this.active != active) {
                    this.active = active
                    if (suspended) {
                        scheduleDelayedSync(true, active)
                    }
                }
            } else -> {
                if (this.active != active) {
                    this.active = active
                    if (suspended) {
                        scheduleDelayedUpdate(true, active)
                    }
                }
            }
        }
    }

}
