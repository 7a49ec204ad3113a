/*
 * Returns one of NewsReaderActivity's view-model sources, chosen by the kind fixed at
 * construction. Kind 0 gives the default ViewModelProvider factory, kind 1 the ViewModelStore, and
 * any other kind the default creation extras; each call reads the activity again.
 */
package app.history;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelAccessor extends kotlin.jvm.internal.Lambda implements Function0 {
    public final int kind;
    public final NewsReaderActivity this$0;

    public ActivityViewModelAccessor(NewsReaderActivity newsReaderActivity, int i) {
        super(0);
        this.kind = i;
        this.this$0 = newsReaderActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.this$0.getDefaultViewModelProviderFactory();
            case 1:
                return this.this$0.getViewModelStore();
            default:
                return this.this$0.getDefaultViewModelCreationExtras();
        }
    }
}
