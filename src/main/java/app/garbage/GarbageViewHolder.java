/*
 * Abstract view holder that passes its view straight to RecyclerView.ViewHolder.
 */
package app.garbage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GarbageViewHolder extends RecyclerView.ViewHolder
{
    public GarbageViewHolder(View paramView) {
        super(paramView);
    }
}
