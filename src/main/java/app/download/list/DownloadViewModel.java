/*
 * Holds the download screen state: two LiveData outputs and the unfiltered master list, plus a
 * static filter that builds a filtered copy of that list for a search string. filterItems reads
 * allItems without changing it and returns a new list every time, so the result can be posted
 * without sharing storage with allItems.
 */
package app.download.list;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.adapters.ItemType;
import app.adapters.TrackItem;
import kotlin.text.StringsKt;

public final class DownloadViewModel extends ViewModel {
    public final MutableLiveData downloads = new MutableLiveData();
    public final MutableLiveData recommendedSites = new MutableLiveData();
    public final ArrayList allItems = new ArrayList();
    public final String query = "";

    public DownloadViewModel() {
    }

    // Keeps items whose path contains the query; a header (type 0) is dropped when no item follows it.
    public static final ArrayList filterItems(DownloadViewModel downloadViewModel, String str) {
        ArrayList arrayList = downloadViewModel.allItems;
        // An empty search string returns a full copy of allItems. A null string throws here.
        if (str.length() != 0) {
            ArrayList arrayList2 = new ArrayList();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ItemType itemType = (ItemType) arrayList.get(i);
                // When a header arrives and the last kept item is also a header, the earlier
                // header had no matching item and is replaced. For example, [H1, a.mp3, H2, b.mp4]
                // with query "mp4" goes H1, then a.mp3 is skipped, then H2 replaces H1, then b.mp4
                // is kept, giving [H2, b.mp4].
                if (itemType.getType() == 0) {
                    if (arrayList2.size() > 0 && ((ItemType) arrayList2.get(arrayList2.size() - 1)).getType() == 0) {
                        arrayList2.remove(arrayList2.size() - 1);
                    }
                    arrayList2.add(itemType);
                } else {
                    TrackItem trackItem = null;
                    // Type 1 items are kept only if they are a TrackItem whose path is non-null
                    // and matches. Items of any type other than 0 or 1 are always kept.
                    if (itemType.getType() == 1) {
                        if (itemType instanceof TrackItem) {
                            trackItem = (TrackItem) itemType;
                        }
                        if (trackItem != null) {
                            String str2 = trackItem.getDataPath();
                            if (str2 != null) {
                                // The match is a case-sensitive substring test, so "MP4" does not
                                // match "b.mp4".
                                if (StringsKt.contains(str2, str, false)) {
                                    arrayList2.add(itemType);
                                }
                            }
                        }
                    } else {
                        arrayList2.add(itemType);
                    }
                }
            }
            // Removes trailing headers. A query that matches nothing leaves only a header, which
            // is removed here, so the result is an empty list.
            while (arrayList2.size() > 0 && ((ItemType) arrayList2.get(arrayList2.size() - 1)).getType() == 0) {
                arrayList2.remove(arrayList2.size() - 1);
            }
            arrayList = arrayList2;
        }
        return new ArrayList(arrayList);
    }
}
