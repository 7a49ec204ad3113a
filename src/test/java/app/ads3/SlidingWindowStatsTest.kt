/*
 * Tests SlidingWindowStats only through its record calls, checking successRate and isReliable
 * against counts of successes and failures.
 */
package app.ads3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The success-rate window that the ad waterfall ranks its sources by. */
class SlidingWindowStatsTest {

    @Test
    fun reliableNeedsFourRecordsAndSixtyPercent() {
        val stats = SlidingWindowStats(0.0)
        repeat(3) { stats.recordSuccess() }
        assertFalse(stats.isReliable)
        // With three records isReliable was false. Three successes and one failure give four
        // records at 0.75, and it turns true.
        stats.recordFailure()
        assertEquals(0.75, stats.successRate, 1e-9)
        assertTrue(stats.isReliable)
        // Three of six gives 0.5, and isReliable is false again.
        repeat(2) { stats.recordFailure() }
        assertFalse(stats.isReliable)
    }

    @Test
    fun windowKeepsTenRecordsOverwritingTheOldest() {
        val stats = SlidingWindowStats(0.0)
        repeat(10) { stats.recordFailure() }
        // Ten failures and then five successes give 0.5, five of the ten kept records. Keeping all
        // fifteen would give one third.
        repeat(5) { stats.recordSuccess() }
        assertEquals(0.5, stats.successRate, 1e-9)
    }
}
