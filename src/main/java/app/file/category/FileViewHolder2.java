/*
 * Recycler view holder for an item view; the constructor does not set its binding field, so it
 * stays null until assigned.
 */
package app.file.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DownloadHelpItemBinding;

public final class FileViewHolder2 extends RecyclerView.ViewHolder {
    public DownloadHelpItemBinding binding;

    public FileViewHolder2(View view) {
        super(view);
    }
}
