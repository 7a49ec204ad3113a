/*
 * When invoked, asks NewsReaderActivity's adapter to refresh the one item at the index captured at
 * construction, then returns Unit.
 */
package app.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker implements Function0 {
    public final NewsReaderActivity this$0;
    public final int $index;

    public ActionInvoker(NewsReaderActivity newsReaderActivity, int i) {
        this.this$0 = newsReaderActivity;
        this.$index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.this$0.getAdapter().refreshItem(this.$index);
        return Unit.INSTANCE;
    }
}
