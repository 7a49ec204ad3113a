/*
 * Flow collector that posts each emitted ArrayList into the view model's downloads LiveData, with
 * index choosing the branch. Index 0 posts a copy, so later changes to the emitted list don't
 * reach observers. Any other index posts the emitted list object itself.
 */
package app.download.list;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;



public final class DownloadListUpdater implements FlowCollector<Object> {
    public final DownloadViewModel viewModel;
    public final int index;

    public DownloadListUpdater(DownloadViewModel downloadViewModel, int i) {
        this.index = i;
        this.viewModel = downloadViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation<? super Unit> continuation) {
        switch (this.index) {
            case 0:
                // The cast throws ClassCastException if the flow emits something other than an
                // ArrayList.
                ArrayList arrayList = (ArrayList) obj;
                // postValue may be called off the main thread. Observers get the value later on
                // the main thread, and only the latest of several quick posts is delivered.
                this.viewModel.downloads.postValue(new ArrayList(arrayList));
                return Unit.INSTANCE;
            case 1:
                ArrayList arrayList2 = (ArrayList) obj;
                this.viewModel.downloads.postValue(arrayList2);
                return Unit.INSTANCE;
            default:
                ArrayList arrayList3 = (ArrayList) obj;
                this.viewModel.downloads.postValue(arrayList3);
                return Unit.INSTANCE;
        }
    }
}
