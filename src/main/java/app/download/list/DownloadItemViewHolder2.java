/*
 * RecyclerView holder for one item row. The constructor leaves binding null, so it must be
 * assigned before any code reads it.
 */
package app.download.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemSelectBinding;

public final class DownloadItemViewHolder2 extends RecyclerView.ViewHolder {
    public ItemSelectBinding binding;

    public DownloadItemViewHolder2(View view) {
        super(view);
    }
}
