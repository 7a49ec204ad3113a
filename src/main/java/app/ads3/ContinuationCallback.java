/*
 * Wraps an AdSlotController as a no-argument function that calls resetState and returns Unit. Both
 * variant branches do the same thing, so the variant does not change what invoke does.
 */
package app.ads3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContinuationCallback implements Function0 {
    public final AdSlotController adapter;
    public final int variant;

    public ContinuationCallback(AdSlotController adSlotController, int i) {
        this.variant = i;
        this.adapter = adSlotController;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                adapter.resetState();
                return Unit.INSTANCE;
            default:
                adapter.resetState();
                return Unit.INSTANCE;
        }
    }
}
