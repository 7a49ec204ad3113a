/*
 * Holds content screen state: a current page counter and three LiveData, for the item list, a
 * primary item and a loading flag that starts false.
 */
package app.history;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ContentViewModel extends ViewModel {
    public int currentPage;
    public final MutableLiveData itemsData = new MutableLiveData();
    public final MutableLiveData primaryData = new MutableLiveData();
    public final MutableLiveData loadingData = new MutableLiveData(Boolean.FALSE);
}
