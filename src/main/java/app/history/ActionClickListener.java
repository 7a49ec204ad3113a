/*
 * Handles clicks for a dialog driven by BidCallback, with the kind fixed at construction choosing
 * the branch. Kind 0 first reports ClickAction.DEFAULT to the callback. If the callback carries a
 * delegate, it then reads the HistoryViewMoreActivity stored there and launches a
 * FetchNewsCoroutine on that activity's view model. Any other kind only tells the callback to
 * dismiss.
 */
package app.history;

import android.view.View;

import action.ClickAction;
import app.billing.ScreenUtils;
import app.delegate.TaggedDelegate;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final BidCallback this$0;

    public ActionClickListener(BidCallback bidCallback, int i) {
        this.kind = i;
        this.this$0 = bidCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ClickAction clickAction = ClickAction.DEFAULT;
                BidCallback bidCallback = this.this$0;
                bidCallback.onResult(clickAction);
                // The delegate is optional, so with none set a kind 0 click only reports the
                // result.
                TaggedDelegate taggedDelegate = bidCallback.delegate;
                if (taggedDelegate != null) {
                    // The cast requires the delegate's value to be a HistoryViewMoreActivity; any
                    // other value throws ClassCastException.
                    HistoryViewMoreActivity historyViewMoreActivity = (HistoryViewMoreActivity) taggedDelegate.value;
                    BrowserStateViewModel viewModel = historyViewMoreActivity.getViewModel();
                    viewModel.getClass();
                    qb.H_2.w(ScreenUtils.scope, null, null, new FetchNewsCoroutine(viewModel, null), 3);
                    return;
                }
                return;
            default:
                this.this$0.onDismiss();
                return;
        }
    }
}
