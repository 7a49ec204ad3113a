/*
 * Holds browser screen state: LiveData for the title, a loading flag that starts false, errors and
 * approvals, plus a plain progress int and a url string. updateLoading moves to the main
 * dispatcher and runs ConditionalUpdateCoroutine there, so a caller on any thread can change the
 * loading flag and get back its current value.
 */
package app.history;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class BrowserStateViewModel extends ViewModel {
    public final MutableLiveData acceptApprovalData;
    public final MutableLiveData errorData;
    public final MutableLiveData loadingData;
    public int progress;
    public final MutableLiveData titleData;
    public String url;

    public BrowserStateViewModel() {
        new MutableLiveData();
        MutableLiveData mutableLiveData2 = new MutableLiveData();
        this.titleData = mutableLiveData2;
        MutableLiveData mutableLiveData3 = new MutableLiveData(Boolean.FALSE);
        this.loadingData = mutableLiveData3;
        MutableLiveData mutableLiveData4 = new MutableLiveData();
        this.errorData = mutableLiveData4;
        MutableLiveData mutableLiveData5 = new MutableLiveData();
        this.acceptApprovalData = mutableLiveData5;
    }

    public final Object updateLoading(Boolean bool, kotlin.coroutines.Continuation<Object> fetchNewsCoroutine) {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // Passing the caller's continuation makes this a suspending call that resumes once the
        // main-thread update is done. A null Boolean leaves the flag unchanged.
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getMain(), new ConditionalUpdateCoroutine(bool, this, null), fetchNewsCoroutine);
    }
}
