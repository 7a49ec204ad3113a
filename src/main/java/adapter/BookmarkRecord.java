package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-choice list in a dialog, as PositionClickListener's second kind reads it (nothing in the tree
 * builds that kind): its choices, the one chosen and the job that owns the dialog.
 */
public abstract class BookmarkRecord extends RecyclerView.Adapter {
    public Object[] items;
    public int selectedPosition;
    public NoodleDataJob job;
}
