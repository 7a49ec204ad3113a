package app.ads3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The load check of a TradPlus ad: it hands the ad's content to the check's callback. The TradPlus stand-in gives no
 * content, so the callback gets null (nothing suspicious).
 */
public final class TradPlusCheckTask implements Function2<Object, Object, Object> {
    public final String placementId;
    public final AdType type;
    public final Function1 callback;
    public final String payload;
    public final int adType;
    public final double price;
    public final boolean isBidding;

    public TradPlusCheckTask(String placementId, AdType type, Function1 callback, String payload, int adType, double price, boolean isBidding, Object continuation) {
        this.placementId = placementId;
        this.type = type;
        this.callback = callback;
        this.payload = payload;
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
