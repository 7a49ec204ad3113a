package ads

import java.util.concurrent.ConcurrentHashMap

/** How often each unit was asked to show, one counter per ad type (should_show events). */
object ShowCounters {
    class Counter {
        private val counts = ConcurrentHashMap<String, Int>()

        fun count(unitId: String): Int = counts[unitId] ?: 0
    }

    @JvmField val forType10 = Counter()
    @JvmField val forType1 = Counter()
    @JvmField val forType2 = Counter()
    @JvmField val forType3 = Counter()
    @JvmField val forType4 = Counter()
    @JvmField val forType5 = Counter()
}
