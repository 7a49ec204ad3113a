package app.ads3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The load check of a Google ad object: the stand-in ads carry no content, so the callback gets null (nothing suspicious). */
public final class AdMobCheckTask implements Function2<Object, Object, Object> {
    public final Object adObject;
    public final AdType type;
    public final Function1 callback;
    public final String payload;
    public final int adType;
    public final double price;

    public AdMobCheckTask(Object adObject, AdType type, Function1 callback, String payload, int adType, double price, Object continuation) {
        this.adObject = adObject;
        this.type = type;
        this.callback = callback;
        this.payload = payload;
        this.adType = adType;
        this.price = price;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        callback.invoke(null);
        return Unit.INSTANCE;
    }
}
