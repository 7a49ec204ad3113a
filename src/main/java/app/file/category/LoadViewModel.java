package app.file.category;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import coroutines.CoroutineLauncher;

public final class LoadViewModel extends ViewModel {
    public final MutableLiveData loading = new MutableLiveData();
    public final MutableLiveData selectedIndex = new MutableLiveData(0);
    public int counter;

    /** The count the storage header shows as "+n" when it is above zero. */
    public int getBonus() {
        return counter;
    }

    /**
     * Launches RefreshFilesCoroutine in the view model scope, so it is cancelled when the view
     * model is cleared. refresh is passed through unchanged.
     */
    public final void load(boolean refresh) {
        long now = System.currentTimeMillis();
        CoroutineLauncher.launch(
            ViewModelKt.getViewModelScope(this),
            null,
            null,
            new RefreshFilesCoroutine(refresh, this, null),
            3
        );
    }

    /**
     * The category page's load: the indexed files of the page's category type, without a rescan.
     */
    public final void loadFiles(int type) {
        CoroutineLauncher.launch(
            ViewModelKt.getViewModelScope(this),
            null,
            null,
            new RefreshFilesCoroutine(false, this, null, type),
            3
        );
    }
}
