/*
 * View model holding three separate MutableLiveData instances for load, show and error state, plus
 * a coroutine Job field.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.Job;

public final class AdViewModel extends ViewModel {
    /**
     * The constructor does not set this, so it stays null until it is assigned.
     */
    public Job config;
    public final MutableLiveData<java.util.ArrayList<String>> loadState;
    public final MutableLiveData showState;
    public final MutableLiveData<java.util.ArrayList<String>> errorState;

    /**
     * Creates each LiveData empty, so observers see no value until one is posted.
     */
    public AdViewModel() {
        MutableLiveData liveData = new MutableLiveData();
        this.loadState = liveData;
        liveData = new MutableLiveData();
        this.showState = liveData;
        liveData = new MutableLiveData();
        this.errorState = liveData;
    }
}
