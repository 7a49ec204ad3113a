/*
 * Base type for one ad source in a selection. Priority is fixed at construction and weight can
 * change later. Subclasses supply readiness, expiry, the fetch and waterfall reporting, and three
 * request methods that each take their own notify listener.
 */
package app.ads3;

import com.mitavio.sdk.api.toponCustom.ToponNotify;
import com.mitavio.sdk.api.toponCustom.ToponStrategy1Notify;
import com.mitavio.sdk.api.tradplusCustom.TradplusBidNotify;

import java.util.ArrayList;

import kotlin.Unit;

//广告源抽象类
public abstract class AdSource {

    public final int priority;

    public double weight;

    public AdSource(int i) {
        this.priority = i;
    }

    /**
     * Defaults to enabled, so a subclass that never overrides this always takes part.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * By default preparation finishes at once with Unit and never suspends.
     */
    public Object onPrepare(Ua.e_2 continuation) {
        return Unit.INSTANCE;
    }

    public abstract boolean isReady();

    public abstract boolean isExpired();

    public abstract Object fetchAd(Wa.c_2 continuation);

    public abstract void reportWaterfall(ArrayList arrayList);

    public abstract void requestTopon(ToponNotify toponNotifyListener);

    public abstract void requestToponStrategy(ToponStrategy1Notify toponStrategyListener);

    public abstract void requestTradplusBid(TradplusBidNotify tradplusBidNotifyListener);
}
