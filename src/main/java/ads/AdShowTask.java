package ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine ads.AdEventForwarder launches after a native ad was shown and reported (its session's params). The tree
 * holds nothing of what it did besides the reports that run before it, so it runs nothing.
 */
public final class AdShowTask implements Function2<Object, Object, Object> {
    public final Object sessionParams;

    public AdShowTask(Object sessionParams, Object continuation) {
        this.sessionParams = sessionParams;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
