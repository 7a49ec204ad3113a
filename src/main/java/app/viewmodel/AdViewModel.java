package app.viewmodel;

import androidx.lifecycle.G_2;
import androidx.lifecycle.e0_2;

import async.JobHandle;

/**
 * Three independent holders for load, show and error state; config stays null until it is
 * assigned.
 */
public final class AdViewModel extends e0_2 {
    public JobHandle config;
    public final G_2 loadState;
    public final G_2 showState;
    public final G_2 errorState;

    public AdViewModel() {
        G_2 liveData = new G_2();
        this.loadState = liveData;
        liveData = new G_2();
        this.showState = liveData;
        liveData = new G_2();
        this.errorState = liveData;
    }
}
