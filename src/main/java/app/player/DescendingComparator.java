/*
 * Comparator that sorts MediaTrack items longest first by comparing negated durations, so a 90 s
 * track precedes a 30 s one.
 */
package app.player;

import app.adapters.MediaTrack;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    public DescendingComparator() {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(-((MediaTrack) obj).getDuration(), -((MediaTrack) obj2).getDuration());
    }
}
