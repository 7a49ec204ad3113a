/*
 * Plain holder pairing a view holder with its start and end x, y coordinates.
 */
package app.garbage;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemMoveInfo {

    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public RecyclerView.ViewHolder holder;
}
