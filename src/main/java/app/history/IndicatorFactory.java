/*
 * Factory callback for HistoryActivity, with the kind fixed at construction choosing the result.
 * Kind 0 runs the activity's back-from-ad step and returns Unit. Kinds 1 and 2 build a
 * NewsListAdapter and a NewsAdAdapter for the activity, and the remaining kinds build indicator
 * styles.
 */
package app.history;

import kotlin.Unit;

import com.peldevo.web.smart.browser.R;

import app.common.AppUtils;

import kotlin.jvm.functions.Function0;

public final class IndicatorFactory implements Function0 {
    public final int kind;
    public final HistoryActivity this$0;

    public IndicatorFactory(HistoryActivity historyActivity, int i) {
        this.kind = i;
        this.this$0 = historyActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.this$0.onBackFromAd();
                return Unit.INSTANCE;
            case 1:
                HistoryActivity historyActivity = this.this$0;
                return new NewsListAdapter(historyActivity);
            case 2:
                return new NewsAdAdapter(this.this$0);
            case 3:
                // Kind 3 gives a 6 dp stroke in the secondary text colour. Any kind outside 0 to 3
                // gives 60 dp in the tertiary colour, and both sizes are converted to pixels by
                // AppUtils.dpToPx.
                return new CircularIndicatorStyle(AppUtils.dpToPx(6.0f), this.this$0.getColor(R.color.text_secondary));
            default:
                return new CircularIndicatorStyle(AppUtils.dpToPx(60.0f), this.this$0.getColor(R.color.text_tertiary));
        }
    }
}
