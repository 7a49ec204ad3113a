/*
 * Click handler bound to one adapter position, with the kind deciding how the adapter is used.
 * Kind 0 treats the adapter as a TextChipAdapter: it calls the adapter's onClick with the
 * position, then marks that position selected. Any other kind treats it as a BookmarkRecord:
 * clicking a row other than the selected one picks that item through NoodleDataJob. The job's
 * dialog closes in either case.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BookmarkRecord;
import adapter.NoodleDataJob;

public final class PositionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    /**
     * Argument order matters: the position comes second and the kind third.
     */
    public PositionClickListener(RecyclerView.Adapter adapter, int i, int i2) {
        this.kind = i2;
        this.adapter = adapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TextChipAdapter textChipAdapter = (TextChipAdapter) this.adapter;
                textChipAdapter.onClick.invoke(Integer.valueOf(this.position));
                textChipAdapter.setSelectedPosition(this.position);
                return;
            default:
                BookmarkRecord bookmarkRecord = (BookmarkRecord) this.adapter;
                int i = bookmarkRecord.selectedPosition;
                int i2 = this.position;
                NoodleDataJob noodleDataJob = bookmarkRecord.job;
                if (i2 != i) {
                    NoodleDataJob.selectItem(noodleDataJob, bookmarkRecord.items[this.position]);
                }
                noodleDataJob.dialog.dismiss();
                return;
        }
    }
}
