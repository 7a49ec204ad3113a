package app.ads3;

import com.anythink.core.api.ATAdInfo;

import ads.LoadListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Receives a TopOn ad's check result (null: nothing suspicious, or the check could not run). With the check on
 * (monitored), the listener hears of the load only here; no content is checked, so the ad is delivered.
 */
public final class AnyThinkCheckCallback implements Function1<Object, Object> {
    public final AdLoader loader;
    public final int adType;
    public final boolean monitored;
    public final String name;
    public final String label;
    public final double price;
    public final ATAdInfo info;
    public final LoadListener listener;
    public final Function0 onFinish;

    public AnyThinkCheckCallback(AdLoader loader, int adType, boolean monitored, String name, String label, double price, ATAdInfo info, LoadListener listener, Function0 onFinish) {
        this.loader = loader;
        this.adType = adType;
        this.monitored = monitored;
        this.name = name;
        this.label = label;
        this.price = price;
        this.info = info;
        this.listener = listener;
        this.onFinish = onFinish;
    }

    @Override
    public Object invoke(Object content) {
        if (monitored) {
            listener.setNetwork(adType);
            listener.notifyLoaded();
        }
        return Unit.INSTANCE;
    }
}
