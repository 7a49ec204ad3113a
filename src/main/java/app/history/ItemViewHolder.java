/*
 * RecyclerView holder for a selectable item. The constructor leaves the binding field null.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemSelectBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemSelectBinding binding;

    public ItemViewHolder(View view) {
        super(view);
    }
}
