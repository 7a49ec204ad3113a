/*
 * Forwards ad metrics to AdUtils.logAdTest as an event name plus a list of "a", "b", "c"…
 * key/value string pairs. Every reporter first asks the lazily built eventFilter whether its group
 * (A, B, C or G) is suppressed, and returns before doing anything else if it is. Two maps keep
 * state across calls. reportedFlags lets reportOnce log at most once per type for the life of the
 * object. lastReportTimes is stamped by reportTimedSession when mode is non-zero and read back
 * when mode is zero. Group G event names are built by joinKey from a prefix, the slot id and
 * DeviceTier.getTierScore().
 */
package app.ads3

import app.core.AdUtils
import com.google.firebase.messaging.r_2
import admodel.AdType as AdSlot
import admodel.SessionParams
import errors.AdError as ResponseInfo
import kotlin.math.roundToInt

object AnalyticsEvents {
    var debugEnabled = false

    /**
     * Built on first access of value, which is the first reporter call; every reporter reads it
     * before logging.
     */
    @JvmField
    val eventFilter = FilterLazy { AdFeatureFlags() }

    /**
     * Captured when the object is first initialized, so the elapsed value in reportTimedSession
     * counts from first use of AnalyticsEvents, not from process start.
     */
    val startTimeMillis = System.currentTimeMillis()

    /**
     * Maps type to true once reported; entries are never removed, so each type is logged at most
     * once.
     */
    val reportedFlags = lazy { HashMap<Int, Boolean>() }

    /**
     * Maps slot id to the wall-clock millis of its last mode != 0 call in reportTimedSession; a
     * missing entry is read as 0 and means "no mark yet".
     */
    val lastReportTimes = HashMap<Int, Long>()

    /**
     * Underscore join, e.g. joinKey("g2", "7", "3") gives "g2_7_3".
     */
    @JvmStatic
    fun joinKey(a: String, b: String, c: String): String {
        return a + "_" + b + "_" + c
    }

    /**
     * Report event B once per [type] (flag stored in a lazy map).
     */
    @JvmStatic
    fun reportOnce(type: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_B)) return
        // Read only after the filter check, so a suppressed call never creates the map.
        val reported = reportedFlags.value
        if (reported[type] == true) return
        // Marked before logging, so a repeat call with the same type stops at the check above.
        reported[type] = true
        AdUtils.logAdTest("b6", listOf(*arrayOf("a" to type.toString())))
    }

    /**
     * Report event B pair (a, b).
     */
    @JvmStatic
    fun reportIntPair(a: Int, b: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_B)) return
        AdUtils.logAdTest("b3", listOf(*arrayOf("a" to a.toString(), "b" to b.toString())))
    }

    /**
     * Report event B triple (a, b, c).
     */
    @JvmStatic
    fun reportIntTriple(a: Int, b: Int, c: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_B)) return
        AdUtils.logAdTest("b0", listOf(*arrayOf("a" to a.toString(), "b" to b.toString(), "c" to c.toString())))
    }

    /**
     * Report event A with two strings (tag, payload) and a number.
     */
    @JvmStatic
    fun reportStringEvent(tag: String, payload: String, c: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_A)) return
        AdUtils.logAdTest("a1", listOf(*arrayOf("a" to tag, "b" to payload, "c" to c.toString())))
    }

    /**
     * Report event G for a [session] and the sessions stored under [name].
     */
    @JvmStatic
    fun reportPeerItems(session: AdMeasurementSession, peers: r_2, name: String, owner: AdSlot) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_G)) return

        val category = session.adData.type
        val subindex = session.adData.position

        // Its size is sent as c, and the count of its entries whose adData.type is 4 is sent as d.
        val peerList = peers.k(name)
        val totalSize = peerList.size

        // Count peers of type 4.
        var groupCount = 0
        for (peer in peerList) {
            val peerCategory = peer.adData.type
            if (peerCategory == 4) {
                groupCount++
            }
        }

        // The first matching runtime class wins; a session of none of these gets 0. For example,
        // owner.id 3 with a RewardAdController yields event "g0_3_2".
        val lane = when (session) {
            is AdLoadTask -> 1
            is RewardAdController -> 2
            is AdLoadTask2 -> 3
            is BannerAdController -> 4
            is MediationInterstitialAdapter -> 5
            else -> 0
        }

        AdUtils.logAdTest(
            "g0_${owner.id}_$lane",
            listOf(
                *arrayOf(
                    "a" to category.toString(),
                    "b" to subindex.toString(),
                    "c" to totalSize.toString(),
                    "d" to groupCount.toString()
                )
            )
        )
    }

    /**
     * Report event G with elapsed-time evaluations for an [AdSlot].
     */
    @JvmStatic
    fun reportTimedSession(slot: AdSlot, label: String, mode: Int, value: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_G)) return

        val key = slot.id
        val timingMap = lastReportTimes

        // A non-zero mode only stamps the mark and logs g2 with raw values; no bucketing is done
        // on this path.
        if (mode != 0) {
            timingMap[key] = System.currentTimeMillis()
            AdUtils.logAdTest(
                joinKey("g2", key.toString(), DeviceTier.getTierScore().toString()),
                listOf(*arrayOf("a" to label, "b" to mode.toString(), "c" to value.toString(), "d" to AppContextHolder.appState.toString()))
            )
            return
        }

        // Seconds since startTimeMillis are rounded, then snapped down to the largest bucket not
        // above them. From 15 s up, 73 s becomes 60 and 400 s becomes 360, while 12 s stays 12.
        val elapsedSeconds = ((System.currentTimeMillis() - startTimeMillis) / 1000.0).roundToInt()
        val elapsed = when {
            elapsedSeconds >= 360 -> 360
            elapsedSeconds >= 240 -> 240
            elapsedSeconds >= 120 -> 120
            elapsedSeconds >= 90 -> 90
            elapsedSeconds >= 60 -> 60
            elapsedSeconds >= 50 -> 50
            elapsedSeconds >= 40 -> 40
            elapsedSeconds >= 30 -> 30
            elapsedSeconds >= 25 -> 25
            elapsedSeconds >= 20 -> 20
            elapsedSeconds >= 15 -> 15
            else -> elapsedSeconds
        }

        // With no mark, d is "0". Otherwise the same buckets apply to the time since the mark,
        // e.g. 95 s gives "90". The mark is not cleared here, so later mode 0 calls measure from
        // the same stamp.
        val previousTime = timingMap[key] ?: 0L
        val msg4 = if (previousTime == 0L) "0" else {
            val deltaSeconds = ((System.currentTimeMillis() - previousTime) / 1000.0).roundToInt()
            when {
                deltaSeconds >= 360 -> 360
                deltaSeconds >= 240 -> 240
                deltaSeconds >= 120 -> 120
                deltaSeconds >= 90 -> 90
                deltaSeconds >= 60 -> 60
                deltaSeconds >= 50 -> 50
                deltaSeconds >= 40 -> 40
                deltaSeconds >= 30 -> 30
                deltaSeconds >= 25 -> 25
                deltaSeconds >= 20 -> 20
                deltaSeconds >= 15 -> 15
                else -> deltaSeconds
            }.toString()
        }

        AdUtils.logAdTest(
            joinKey("g1", key.toString(), DeviceTier.getTierScore().toString()),
            listOf(*arrayOf("a" to label, "b" to value.toString(), "c" to elapsed.toString(), "d" to msg4))
        )
    }

    /**
     * Report event G (g5) with the session parameters.
     */
    @JvmStatic
    fun reportRouteInfo(slot: AdSlot, label: String, params: SessionParams?) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_G)) return
        // A null params sends -1 in every code field, so the keys keep their positions and
        // meaning.
        val s = if (params != null) params.primaryCode else -1
        val s2 = if (params != null) params.secondaryCode else -1
        val s3 = if (params != null) params.tertiaryCode else -1
        val s4 = if (params != null) params.extraCode else -1
        AdUtils.logAdTest(
            joinKey("g5", slot.id.toString(), DeviceTier.getTierScore().toString()),
            listOf(*arrayOf("a" to label, "b" to s.toString(), "c" to s2.toString(), "d" to s3.toString(), "e" to s4.toString()))
        )
    }

    /**
     * Report event G (g3) with the session parameters and response info.
     */
    @JvmStatic
    fun reportTransferInfo(slot: AdSlot, label: String, params: SessionParams?, response: ResponseInfo, value: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_G)) return
        val s = if (params != null) params.primaryCode else -1
        val s2 = if (params != null) params.secondaryCode else -1
        val s3 = if (params != null) params.tertiaryCode else -1
        // The error code goes into f and its message into g, with an empty string when the message
        // is null.
        val bodyPreview = response.code
        val url = response.message ?: ""
        AdUtils.logAdTest(
            joinKey("g3", slot.id.toString(), DeviceTier.getTierScore().toString()),
            listOf(*arrayOf(
                "a" to label, "b" to s.toString(), "c" to s2.toString(), "d" to s3.toString(),
                "e" to value.toString(), "f" to bodyPreview.toString(), "g" to url
            ))
        )
    }

    /**
     * Report event C boolean flag (c6).
     */
    @JvmStatic
    fun reportBoolFlag(enabled: Boolean) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_C)) return
        val list = ArrayList<Pair<String, String>>()
        // The flag is sent as "1" or "0" under the single key a.
        list.add("a" to (if (enabled) "1" else "0"))
        AdUtils.logAdTest("c6", list)
    }

    /**
     * Report event B pair (b4).
     */
    @JvmStatic
    fun reportIntPairB4(b: Int, cd: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_B)) return
        // Like the other B reporters, this differs only in event name. Arguments map in order to
        // keys a, b, c, and one EVENT_B suppression silences all of them.
        AdUtils.logAdTest("b4", listOf(*arrayOf("a" to b.toString(), "b" to cd.toString())))
    }

    /**
     * Report event B triple (b01).
     */
    @JvmStatic
    fun reportIntTripleB01(b: Int, d: Int, e: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_B)) return
        AdUtils.logAdTest("b01", listOf(*arrayOf("a" to b.toString(), "b" to d.toString(), "c" to e.toString())))
    }

    /**
     * Report event G (g4) with the first three session parameters.
     */
    @JvmStatic
    fun reportRouteShort(slot: AdSlot, label: String, params: SessionParams?) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_G)) return
        // Same -1 rule for null params as g5, but without the fourth code.
        val s = if (params != null) params.primaryCode else -1
        val s2 = if (params != null) params.secondaryCode else -1
        val s3 = if (params != null) params.tertiaryCode else -1
        AdUtils.logAdTest(
            joinKey("g4", slot.id.toString(), DeviceTier.getTierScore().toString()),
            listOf(*arrayOf("a" to label, "b" to s.toString(), "c" to s2.toString(), "d" to s3.toString()))
        )
    }

    /**
     * Report event C boolean flag (c8).
     */
    @JvmStatic
    fun reportBoolFlagC8(enabled: Boolean) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_C)) return
        val list = ArrayList<Pair<String, String>>()
        list.add("a" to (if (enabled) "1" else "0"))
        AdUtils.logAdTest("c8", list)
    }

    /**
     * Report event A pair (a3).
     */
    @JvmStatic
    fun reportIntPairA3(a: Int, b: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_A)) return
        AdUtils.logAdTest("a3", listOf(*arrayOf("a" to a.toString(), "b" to b.toString())))
    }

    /**
     * Report event B triple (b02).
     */
    @JvmStatic
    fun reportIntTripleB02(a: Int, b: Int, c: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_B)) return
        AdUtils.logAdTest("b02", listOf(*arrayOf("a" to a.toString(), "b" to b.toString(), "c" to c.toString())))
    }

    /**
     * Report event B triple (b1).
     */
    @JvmStatic
    fun reportIntTripleB1(a: Int, b: Int, c: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_B)) return
        AdUtils.logAdTest("b1", listOf(*arrayOf("a" to a.toString(), "b" to b.toString(), "c" to c.toString())))
    }

    /**
     * Report event B triple (b2).
     */
    @JvmStatic
    fun reportIntTripleB2(a: Int, b: Int, c: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_B)) return
        AdUtils.logAdTest("b2", listOf(*arrayOf("a" to a.toString(), "b" to b.toString(), "c" to c.toString())))
    }

    /**
     * Report event B triple (b7).
     */
    @JvmStatic
    fun reportIntTripleB7(a: Int, b: Int, c: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_B)) return
        AdUtils.logAdTest("b7", listOf(*arrayOf("a" to a.toString(), "b" to b.toString(), "c" to c.toString())))
    }

    /**
     * Report event A triple (a10).
     */
    @JvmStatic
    fun reportIntTripleA10(a: Int, b: Int, c: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_A)) return
        AdUtils.logAdTest("a10", listOf(*arrayOf("a" to a.toString(), "b" to b.toString(), "c" to c.toString())))
    }

    /**
     * Report event A triple (a20).
     */
    @JvmStatic
    fun reportIntTripleA20(a: Int, b: Int, c: Int) {
        if (eventFilter.value.isSuppressed(AdEventType.EVENT_A)) return
        // Shares group A with a1, a3 and a10, so suppressing EVENT_A drops all four.
        AdUtils.logAdTest("a20", listOf(*arrayOf("a" to a.toString(), "b" to b.toString(), "c" to c.toString())))
    }
}
