/*
 * Coroutine body with the same shape as AdFailCoroutine, owned by a BaseBidder: when resumed it
 * reports OM_FAILED for the session's placement to the bidder's delegate event listener. invoke
 * builds a fresh copy through create, bound to the given continuation, and runs it at once with
 * Unit. The key and message fields are copied but not read.
 */
package app.ads3;

import continuation.Resumable;
import coroutine.SuspendBlock;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ads.LoadState;
import ads.BidderEventListener;
import results.ResultChecks;
import kotlinx.coroutines.CoroutineScope;

public final class AdLoadCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public final ads.BaseBidder owner;
    public final AdMeasurementSession session;
    public final int key;
    public final String message;

    public AdLoadCoroutine(ads.BaseBidder u, AdMeasurementSession q, int i, String str, Resumable cc) {
        super(2, cc);
        this.owner = u;
        this.session = q;
        this.key = i;
        this.message = str;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        return ((AdLoadCoroutine) this.create((Resumable) o1, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Resumable create(Resumable cc, Object o1) {
        ads.BaseBidder u = this.owner;
        AdMeasurementSession q = this.session;
        int i = this.key;
        String str = this.message;
        Resumable copy = new AdLoadCoroutine(u, q, i, str, cc);
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // The event is sent only after ResultChecks.throwOnError returns normally for the resumed
        // value.
        ResultChecks.throwOnError(o);
        BidderEventListener reporter = owner.delegate.eventListener;
        // With no listener nothing is reported, and the block still ends with Unit.
        if (reporter != null) {
            reporter.onEvent(LoadState.OM_FAILED, session.adData.placement);
        }
        return Unit.INSTANCE;
    }
}
