/*
 * Packs many unrelated roles into one object with two untyped slots, primary and secondary, and
 * each method casts them to the types its role expects. The pairs are: a parse buffer with an
 * MPEG-TS extractor, a map of keyed write locks with a lock pool, a file channel with its file
 * lock, a WorkManager processor with its executor, a response type with an executor, an ad key
 * with a TradPlus interstitial, and an AnyThink reward video loader with an ad key. Other
 * constructors store a bitmap with RemoteViews, a permission request type with an activity, or a
 * context with a result callback. The constructor used decides which methods can run, since
 * calling a method meant for another pair fails its cast. The static acquire creates the file-lock
 * pair, and releaseLock later frees it.
 */
package app.ads

import adbase.BaseAdLoader
import app.ads3.AdLoader
import app.ads3.BiddingReporter
import adkit.AdLoadTracker
import app.ads3.AdManager2
import adkit.AdStatusListener
import adkit.AdTask
import app.ads3.RewardVideoLoader
import app.ads3.BannerLoadTracker
import adkit.TradPlusInfoMapper
import app.ads3.InterstitialAd2
import app.ads3.TradPlusAdapter
import advalue.AdValueUtils
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.Handler
import android.util.SparseArray
import android.widget.RemoteViews
import attribution.AttributionHelper
import app.auth.AuthAccount
import androidx.media3.common.util.ParsableBitArray
import com.bumptech.glide.util.Preconditions
import collect.ListCopier
import collect.SourceList
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.AdError
import com.anythink.core.common.h.bt
import com.anythink.network.admob.AdmobATRewardedVideoAdapter
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.peldevo.web.smart.browser.ui.focus.FocusActivity
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import androidx.media3.exoplayer.DecoderCounters
import decoder.ResultCallback
import dialog.OpenSettingsAction
import app.settings.PermissionDialog
import dispatch.DispatchRunnable
import diskcache.WriteLock
import androidx.media3.extractor.ExtractorOutput
import http.Call
import http.CallAdapter
import http.ExecutorCallbackCall
import login.AuthHelper
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import app.billing.PermissionRequestType
import tasks.AdLoadAction
import tasks.DeniedAction
import androidx.media3.extractor.ts.SectionPayloadReader
import androidx.media3.extractor.ts.SectionReader
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator
import androidx.media3.extractor.ts.TsExtractor
import tsreaders.PmtReader
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.utils.StopWorkRunnable
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayDeque
import java.util.Objects
import java.util.concurrent.Executor

class SharedState : OnPermissionCallback, CallAdapter, SectionPayloadReader, AppsFlyerRequestListener,
    ATRewardVideoListener, InterstitialAdListener {

    /**
     * First role slot, whose type is set by the constructor.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role slot, read under the same constructor-dependent cast rules as primary.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * With kind 8 the slots hold a HashMap and a SparseArray. Any other kind gives a String-keyed
     * map and a LockPool(3), which is the shape that release expects.
     */
    constructor(kind: Int) {
        when (kind) {
            8 -> {
                val map = HashMap<Any?, Any?>()
                val array = SparseArray<Any?>()
                primary = map
                secondary = array
            }
            else -> {
                primary = HashMap<String?, Any?>()
                secondary = LockPool(3)
            }
        }
    }

    /**
     * Stores a copy of source made by ListCopier, and stores indices by reference.
     */
    constructor(source: SourceList?, indices: IntArray?) {
        primary = ListCopier.copyOf(source)
        secondary = indices
    }

    constructor(processor: Processor, workTaskExecutor: TaskExecutor) {
        primary = processor
        secondary = workTaskExecutor
    }

    constructor(bitmap: Bitmap?, view: RemoteViews) {
        primary = bitmap
        secondary = view
    }

    constructor(first: Any?, second: Any?) {
        primary = first
        secondary = second
    }

    /**
     * Only first and second are stored, and list and list1 go unused.
     */
    constructor(first: ArrayList<*>?, list: ArrayList<*>?, second: List<*>?, list1: ArrayList<*>?) {
        primary = first
        secondary = second
    }

    /**
     * Leaves both slots null, so any method that casts them to a non-null type throws.
     */
    constructor()

    /**
     * Does nothing here, because consume gets its buffer and extractor from the slots.
     */
    override fun init(timestampAdjuster: TimestampAdjuster, extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {
    }

    // Reads the program association table and registers a section reader for every program map PID.
    override fun consume(data: ParsableByteArray) {
        // A table_id of 0 marks a program association table, so any other table is ignored.
        if (data.readUnsignedByte() != 0) {
            return
        }
        // The high bit of this byte is the section syntax indicator, and sections without it are
        // dropped.
        if ((data.readUnsignedByte() and 0x80) == 0) {
            return
        }
        // Skips the rest of the section length, the transport stream id, the version byte, and the
        // section and last-section numbers.
        data.skipBytes(6)
        // Each program entry is 4 bytes, and leftover bytes are dropped by integer division, so 14
        // bytes left gives 3 entries.
        val programCount = data.bytesLeft() / 4
        val extractor = secondary as TsExtractor
        for (i in 0 until programCount) {
            // The same scratch array is refilled for every entry, so its position is reset to 0
            // before reading.
            val scratch = primary as ParsableBitArray
            data.readBytes(scratch.data, 0, 4)
            scratch.setPosition(0)
            // An entry is a 16-bit program number, 3 reserved bits and a 13-bit PID.
            val programNumber = scratch.readBits(16)
            scratch.skipBits(3)
            // Program number 0 points to the network PID, which gets no reader.
            if (programNumber == 0) {
                scratch.skipBits(13)
            } else {
                val pid = scratch.readBits(13)
                // A reader is added only for a PID that has none yet, so a PID listed twice
                // increments remainingPmts once.
                if (extractor.tsPayloadReaders.get(pid) == null) {
                    extractor.tsPayloadReaders.put(pid, SectionReader(PmtReader(extractor, pid)))
                    extractor.remainingPmts++
                }
            }
        }
        // Unless the extractor mode is 2, the reader at PID 0 is removed so that the association
        // table is processed only once.
        if (extractor.mode != 2) {
            extractor.tsPayloadReaders.remove(0)
        }
    }

    /**
     * Posts the counters to the handler held in primary, and does nothing when that handler is
     * null.
     */
    fun dispatchDisabled(counters: DecoderCounters) {
        // Waits for any counter update in progress before the counters are handed on.
        synchronized(counters) {}
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(DispatchRunnable(1, this, counters))
        }
    }

    /**
     * Forwards the account to the auth helper in primary, with the login activity in secondary and
     * the value 2.
     */
    fun onAuthSuccess(authAccount: AuthAccount) {
        (primary as AuthHelper).onAuthorized(secondary as LoginActivity, 2, authAccount)
    }

    /**
     * Drops one holder of the write lock for safeKey. The key must be in the map, or checkNotNull
     * throws, and its count must be at least 1. For example, a count of 2 becomes 1 and the
     * mapping stays, while a count of 1 becomes 0, the lock leaves the map and it may be pooled.
     * The lock itself is unlocked only after the monitor on this is released.
     */
    @Suppress("UNCHECKED_CAST")
    fun release(safeKey: String?) {
        val writeLock: WriteLock
        synchronized(this) {
            val locks = primary as HashMap<String?, Any?>
            val current = locks[safeKey]
            Preconditions.checkNotNull(current, "Argument must not be null")
            writeLock = current as WriteLock
            val interestedThreads = writeLock.interestedThreads
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + writeLock.interestedThreads
                )
            }
            writeLock.interestedThreads = interestedThreads - 1
            if (writeLock.interestedThreads == 0) {
                val removed = locks.remove(safeKey) as WriteLock
                if (removed != writeLock) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + writeLock +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                // The pool is guarded by its own monitor and keeps at most 10 locks, so a freed
                // lock that finds 10 already pooled is not kept.
                val pool = (secondary as LockPool).items as ArrayDeque<Any?>
                synchronized(pool) {
                    if (pool.size < 10) {
                        pool.offer(removed)
                    }
                }
            }
        }
        writeLock.lock.unlock()
    }

    /**
     * Frees the file lock before closing its channel, and ignores IOException so that cleanup
     * never throws to the caller.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
        }
    }

    /**
     * Stops the work on the executor in secondary instead of the calling thread, and passes false
     * and the given reason.
     */
    fun stopWork(workSpecId: StartStopToken, reason: Int) {
        val runnable = StopWorkRunnable(primary as Processor, workSpecId, false, reason)
        (secondary as TaskExecutor).execute(runnable)
    }

    override fun responseType(): Type {
        return primary as Type
    }

    /**
     * With no executor the call is returned unchanged, and otherwise it is wrapped in an
     * ExecutorCallbackCall with that executor.
     */
    override fun adapt(call: Call): Any {
        val executor = secondary as Executor?
        return if (executor != null) ExecutorCallbackCall(executor, call) else call
    }

    /**
     * In the TradPlus interstitial role, primary is the string key used by AdLoadTracker and
     * loadAd, and secondary is the InterstitialAd2.
     */
    override fun onAdClicked(info: TPAdInfo?) {
        (secondary as InterstitialAd2).notifyClicked()
    }

    override fun onAdClosed(info: TPAdInfo?) {
        (secondary as InterstitialAd2).notifyClosed(0)
    }

    /**
     * Releases the tracker entry before reporting the failure, and a null error is reported as
     * code 0 with a null message.
     */
    override fun onAdFailed(error: TPAdError?) {
        AdLoadTracker.release(primary as String)
        val errorCode = error?.errorCode ?: 0
        val errorMsg = error?.errorMsg
        (secondary as InterstitialAd2).notifyLoadFailed(errorCode, errorMsg)
    }

    /**
     * Stops the timer and releases the tracker entry, reports to the loader, then marks the ad
     * shown. The impression is built and its price compared before listeners are notified.
     */
    override fun onAdImpression(info: TPAdInfo?) {
        val interstitialAd = secondary as InterstitialAd2
        interstitialAd.stopTimer()
        AdLoadTracker.release(primary as String)
        (interstitialAd.loadController as AdLoader).reportClosed()
        interstitialAd.markShown()
        val impression = TradPlusInfoMapper.toImpression(interstitialAd.adFormat, info)
        (interstitialAd.reporter as BiddingReporter).compareTradPlusPrice(impression.payload, info)
        interstitialAd.notifyImpression(impression)
    }

    /**
     * Rejects a second load with -10009 when adapter 22 is a TradPlusAdapter whose listeners
     * already contain the key. Otherwise it records the ad's placementId there, computes and
     * records the bid, and hands the load to the loader with an AdTask of kind 1.
     */
    override fun onAdLoaded(info: TPAdInfo?) {
        val registry = AdManager2.instance
        val platform = registry.getAdapter(22)
        val interstitialAd = secondary as InterstitialAd2
        if (platform is TradPlusAdapter) {
            if (platform.listeners.contains(primary as String)) {
                interstitialAd.notifyLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR")
                return
            }
        }
        val current = registry.getAdapter(22)
        if (current is TradPlusAdapter) {
            current.listeners.add(interstitialAd.placementId)
        }
        val ecpm = InterstitialAd2.computeEcpm(interstitialAd, info)
        (interstitialAd.reporter as BiddingReporter).recordTradPlusBid(interstitialAd.unitId, info, ecpm)
        val sceneName = interstitialAd.sceneName
        val slotKey = interstitialAd.slotKey
        val task = AdTask(interstitialAd, 1)
        (interstitialAd.loadController as AdLoader).loadAd(primary as String, sceneName, info, slotKey, ecpm, interstitialAd, task)
    }

    override fun onAdVideoEnd(info: TPAdInfo?) {
    }

    /**
     * Handles a video error like a failed show, and a null error gives code 0.
     */
    override fun onAdVideoError(info: TPAdInfo?, error: TPAdError?) {
        val interstitialAd = secondary as InterstitialAd2
        interstitialAd.stopTimer()
        AdLoadTracker.release(primary as String)
        interstitialAd.notifyShowFailed(error?.errorCode ?: 0, error?.errorMsg)
    }

    override fun onAdVideoStart(info: TPAdInfo?) {
    }

    /**
     * Runs the default denial handling first and then branches on the request type's ordinal.
     * Ordinal 0 shows a dialog whose confirm opens settings and whose cancel runs DeniedAction.
     * Ordinal 1 finishes the activity unless the camera permission is granted. Any other ordinal
     * throws.
     */
    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        super<OnPermissionCallback>.onDenied(permissions, doNotAskAgain)
        val scene = primary as PermissionRequestType
        Objects.toString(scene)
        val activity = secondary as FocusActivity
        when (scene.ordinal) {
            0 -> {
                val dialog = PermissionDialog()
                val confirmAction = OpenSettingsAction(doNotAskAgain, activity, permissions)
                val cancelAction = DeniedAction(1, activity, scene)
                dialog.onConfirm = confirmAction
                dialog.onCancel = cancelAction
                val supportFragmentManager = activity.supportFragmentManager
                dialog.show(supportFragmentManager)
            }
            1 -> {
                val granted = XXPermissions.isGranted(activity, "android.permission.CAMERA")
                Objects.toString(scene)
                if (!granted) {
                    activity.finish()
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onError(code: Int, message: String) {
    }

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
    }

    /**
     * Passes status 1 to the loader's status listener when the reward is earned.
     */
    override fun onReward(info: ATAdInfo?) {
        ((primary as RewardVideoLoader).statusListener as AdStatusListener).onStatusChanged(1)
    }

    override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
        (primary as RewardVideoLoader).notifyClosed(0)
    }

    /**
     * Ends the load before reporting failure. The code defaults to 100 and is parsed from the
     * error's code, so "4001" gives 4001, while a non-numeric code or a null error keeps 100.
     */
    override fun onRewardedVideoAdFailed(error: AdError?) {
        val loader: BaseAdLoader = primary as RewardVideoLoader
        BaseAdLoader.onLoadFinished(loader)
        var errorCode = 100
        if (error != null) {
            try {
                val code = error.code
                if (code != null) {
                    errorCode = code.toInt()
                }
            } catch (ignored: Exception) {
            }
        }
        loader.notifyLoadFailed(errorCode, error?.desc)
    }

    /**
     * Chooses the price and decides whether the loaded reward video goes on to header bidding.
     * Without top ad info the price is 0, and the load fails with code 2 after the duplicate
     * check. When the network firm maps to a value other than 4, ecpm is the reported ecpm and
     * bidPrice starts at 0. When it maps to 4, both come from the reflected price or its
     * fallbacks.
     */
    override fun onRewardedVideoAdLoaded() {
        val loader = primary as RewardVideoLoader
        val ad = loader.rewardVideoAd as ATRewardVideoAd?
        val statusInfo: ATAdStatusInfo? = ad?.checkAdStatus()
        val topAdInfo: ATAdInfo? = statusInfo?.getATTopAdInfo()
        var ecpm = 0.0
        var bidPrice: Double
        if (topAdInfo != null) {
            ecpm = topAdInfo.ecpm
            if (AdValueUtils.mapNetworkFirm(topAdInfo.networkFirmId) != 4) {
                bidPrice = 0.0
            } else {
                // Reads the AdMob price from the adapter's unit group info by reflection.
                ecpm = try {
                    val adapterField = topAdInfo.javaClass.getDeclaredField("a")
                    adapterField.isAccessible = true
                    val adapter = adapterField.get(topAdInfo)
                    if (adapter is AdmobATRewardedVideoAdapter) {
                        val unitGroupInfo: bt? = adapter.getUnitGroupInfo()
                        if (unitGroupInfo != null) {
                            val priceField = unitGroupInfo.javaClass.getDeclaredField("M")
                            priceField.isAccessible = true
                            priceField.getDouble(unitGroupInfo)
                        } else {
                            0.0
                        }
                    } else {
                        0.0
                    }
                } catch (e: Throwable) {
                    // Any Throwable, such as a missing field, gives 0.0, which then goes to the
                    // fallbacks below.
                    e.printStackTrace()
                    0.0
                }
                // The negated test also catches NaN. For example, a reflected price of 0 with a
                // fallbackEcpm of 3.2 gives 3.2, and a fallbackEcpm of 0 gives a price from
                // priceInRange between 10.5 and 100.5.
                if (!(ecpm > 0.0)) {
                    ecpm = loader.fallbackEcpm
                    if (!(ecpm > 0.0)) {
                        ecpm = AdValueUtils.priceInRange(topAdInfo.placementId, 10.5, 100.5)
                    }
                }
                bidPrice = ecpm
            }
        } else {
            bidPrice = ecpm
        }
        // The loader price is updated even when the load fails below.
        loader.updatePrice(ecpm)
        val registry = AdManager2.instance
        val platform = registry.getAdapter(26)
        if (platform is BannerLoadTracker) {
            // Secondary holds this role's ad key, and a key that adapter 26 already lists as
            // loaded fails with -10009 before any other check.
            if (platform.loadedIds.contains(secondary as String)) {
                loader.notifyLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR")
                return
            }
        }
        if (topAdInfo != null) {
            val extInfoMap = topAdInfo.extInfoMap
            // A null map turns into the string "null" and passes the check, while a custom value
            // of "admob" clears the ad and fails with code 3.
            if (extInfoMap?.get("custom").toString() == "admob") {
                loader.setAd(null)
                loader.notifyLoadFailed(3, "load failed custom")
                return
            }
            val current = registry.getAdapter(26)
            if (current is BannerLoadTracker) {
                // Records the loader's slotKey, which later duplicate checks on this adapter will
                // see.
                current.loadedIds.add(loader.slotKey)
            }
            // Only networkFirmId 2 keeps the bidPrice chosen above, and other networks replace it
            // with the reported ecpm before the bid is recorded and bidding starts.
            if (topAdInfo.networkFirmId == 2) {
                loader.setEcpm(bidPrice)
            } else {
                bidPrice = topAdInfo.ecpm
                loader.setEcpm(topAdInfo.ecpm)
            }
            (loader.biddingReporter as BiddingReporter).recordAnyThinkBid(loader.unitId, topAdInfo, bidPrice)
            val placementId = loader.placementId
            val rewardVideoAd = loader.rewardVideoAd as ATRewardVideoAd?
            val sceneName = loader.sceneName
            val action = AdLoadAction(loader, 24)
            (loader.adLoader as AdLoader).loadHeaderBidAd(
                secondary as String, placementId, rewardVideoAd, topAdInfo, sceneName, bidPrice, loader, action
            )
        } else {
            loader.notifyLoadFailed(2, "load failed")
        }
    }

    override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
        (primary as RewardVideoLoader).notifyClicked()
    }

    override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
    }

    /**
     * Parses the error code the same way as a load failure, but does not end the load first.
     */
    override fun onRewardedVideoAdPlayFailed(error: AdError?, info: ATAdInfo?) {
        var errorCode = 100
        if (error != null) {
            try {
                val code = error.code
                if (code != null) {
                    errorCode = code.toInt()
                }
            } catch (ignored: Exception) {
            }
        }
        val desc = error?.desc
        (primary as RewardVideoLoader).notifyShowFailed(errorCode, desc)
    }

    /**
     * Follows the TradPlus impression path in the same order: report to the loader, mark shown,
     * compare the price, then notify.
     */
    override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
        val loader = primary as RewardVideoLoader
        (loader.adLoader as AdLoader).reportClosed()
        loader.markShown()
        val impression = AdValueUtils.toImpression(info)
        (loader.biddingReporter as BiddingReporter).compareAnyThinkPrice(info, impression.payload)
        loader.notifyImpression(impression)
    }

    /**
     * Passes the wrapped context and callback from the slots to the attribution helper.
     */
    override fun onSuccess() {
        AttributionHelper.onRequestSuccess(primary as ContextWrapper, secondary as ResultCallback)
    }

    companion object {
        // Takes an exclusive lock on a file in the app's files directory; returns null when it cannot be taken.
        @JvmStatic
        fun acquire(context: Context): SharedState? {
            // Both handles are kept outside the try block so that a failure can free whatever was
            // already opened.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // Blocks until the exclusive lock is free, and throws OverlappingFileLockException
                // if this process already holds a lock on the file.
                lock = channel.lock()
                // Puts the channel in primary and the lock in secondary, the order that
                // releaseLock casts to.
                return SharedState(channel, lock)
            } catch (e: IOException) {
            } catch (e: Error) {
            } catch (e: OverlappingFileLockException) {
            }
            // After any caught failure, the lock is released and the channel closed, with their
            // own IOExceptions ignored, and null is returned.
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }
    }
}
