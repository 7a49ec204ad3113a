/*
 * Zero-argument lambda that returns one of the activity's ViewModel lookup values by index: 0
 * gives the default factory, 1 the ViewModelStore, and any other index the default creation
 * extras. These are the three values a ViewModelProvider is built from.
 */
package app.download.list;

import com.peldevo.web.smart.browser.ui.download.DownloadListActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelOwnerGetter extends kotlin.jvm.internal.Lambda implements Function0 {
    public final int index;
    public final DownloadListActivity activity;

    public ViewModelOwnerGetter(DownloadListActivity activity, int index) {
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            // Every index other than 0 and 1, including negative ones, falls through to the
            // creation extras.
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
