package app.player;

import app.adapters.MediaTrack;
import app.sort.SortUtils;

import java.util.Comparator;

/**
 * Orders MediaTrack items longest first. For example, durations 30 and 90 compare as -30 and -90,
 * so 90 sorts ahead.
 */
public final class DescendingComparator implements Comparator {
    public DescendingComparator() {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return SortUtils.compareLongs(-((MediaTrack) obj).getDuration(), -((MediaTrack) obj2).getDuration());
    }
}
