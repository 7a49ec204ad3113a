/*
 * Supplies one of the activity's view-model pieces on demand, chosen by kind: 0 gives the default
 * view-model factory, 1 the view-model store, and any other value the default creation extras.
 */
package app.file.category;

import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelSource extends Lambda implements Function0 {
    public final int kind;
    public final FileCategoryActivity activity;

    public ActivityViewModelSource(FileCategoryActivity activity, int kind) {
        // super(0) declares that invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
