/*
 * Flow collector for the download list screen that reacts to a Boolean emission. True refreshes
 * the whole list; false shows a toast instead.
 */
package app.download.list;

import kotlin.coroutines.Continuation;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.web.smart.browser.ui.download.DownloadListActivity;

import app.billing.AppUtilsKt;
import app.ui.binding.DownloadListBinding;
import kotlin.Unit;

public final class DownloadListObserver implements kotlinx.coroutines.flow.FlowCollector {
    public final DownloadListActivity activity;

    public DownloadListObserver(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Unboxing throws if the flow emits anything other than a non-null Boolean.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        DownloadListActivity downloadListActivity = this.activity;
        if (booleanValue) {
            // The adapter is null until one is attached to the RecyclerView. In that case nothing
            // is refreshed.
            RecyclerView.Adapter adapter = ((DownloadListBinding) downloadListActivity.getBinding()).recyclerView.getAdapter();
            if (adapter != null) {
                // Redraws every row, because no changed range is known.
                adapter.notifyDataSetChanged();
            }
        } else {
            // Shows the string resource with this id as a toast.
            AppUtilsKt.showToast(downloadListActivity, 2131887026);
        }
        return Unit.INSTANCE;
    }
}
