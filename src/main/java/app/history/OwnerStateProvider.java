/*
 * Lazily supplies one of three ViewModel-related objects from a HistoryActivity, chosen by kind.
 */
package app.history;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerStateProvider extends Lambda implements Function0 {
    public final int kind;
    public final HistoryActivity owner;
    public OwnerStateProvider(HistoryActivity activity, int kind){
        super(0);
        this.kind = kind;
        this.owner = activity;
    }

    public final Object invoke() {
        // 0 gives the provider factory, 1 the store, and any other value the creation extras; each
        // call queries the activity anew.
        switch (kind) {
            case 0:
                return this.owner.getDefaultViewModelProviderFactory();
            case 1:
                return this.owner.getViewModelStore();
            default:
                return this.owner.getDefaultViewModelCreationExtras();
        }
    }
}
