package app.download.list;

import java.util.ArrayList;

import kotlin.Unit;

public final class DownloadListUpdater implements tb.j {
    public final DownloadViewModel viewModel;
    public final int index;

    public DownloadListUpdater(DownloadViewModel downloadViewModel, int i) {
        this.index = i;
        this.viewModel = downloadViewModel;
    }

    @Override
    public final Object d(Object obj, Ua.e_2 continuation) {
        // Case 0 posts a copy, so later changes to the source list don't reach observers. The
        // other cases post the list itself.
        switch (this.index) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                this.viewModel.downloads.l(new ArrayList(arrayList));
                return Unit.a;
            case 1:
                ArrayList arrayList2 = (ArrayList) obj;
                this.viewModel.downloads.l(arrayList2);
                return Unit.a;
            default:
                ArrayList arrayList3 = (ArrayList) obj;
                this.viewModel.downloads.l(arrayList3);
                return Unit.a;
        }
    }
}
