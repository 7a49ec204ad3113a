/*
 * Smooth scroller whose vertical snap preference of -1, SNAP_TO_START, aligns the target item with
 * the top of the list.
 */
package app.history;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class TopSnapScroller extends LinearSmoothScroller {
    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final int getVerticalSnapPreference() {
        return -1;
    }

    public TopSnapScroller(Context context) {
        super(context);
    }
}
