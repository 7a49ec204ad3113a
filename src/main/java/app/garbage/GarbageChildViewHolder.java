/*
 * Abstract view holder that only hands its view to RecyclerView.ViewHolder.
 */
package app.garbage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GarbageChildViewHolder extends RecyclerView.ViewHolder
{
    public GarbageChildViewHolder(View paramView) {
        super(paramView);
    }
}
