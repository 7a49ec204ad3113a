package app.ads3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The load check of a TopOn ad object: the TopOn stand-in gives no content, so the callback gets null (nothing suspicious). */
public final class AnyThinkCheckTask implements Function2<Object, Object, Object> {
    public final Object adObject;
    public final AdType type;
    public final Function1 callback;
    public final String info;
    public final int adType;
    public final double price;
    public final boolean isBidding;

    public AnyThinkCheckTask(Object adObject, AdType type, Function1 callback, String info, int adType, double price, boolean isBidding, Object continuation) {
        this.adObject = adObject;
        this.type = type;
        this.callback = callback;
        this.info = info;
        this.adType = adType;
        this.price = price;
        this.isBidding = isBidding;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        callback.invoke(null);
        return Unit.INSTANCE;
    }
}
