/*
 * Base for ad adapters. It fixes apiLevel at 2 and leaves loading, showing, destroying, the
 * readiness check and event reporting to subclasses. resetState does nothing unless a subclass
 * overrides it.
 */
package app.ads3;

import android.app.Activity;

import java.util.HashMap;

public abstract class AdapterBase extends AdAdapterBase {
    public final int apiLevel;

    public AdapterBase(AdEventListener config) {
        super(config);
        apiLevel = 2;
    }

    public void resetState() {
    }

    public abstract void loadAd();

    public abstract void destroyAd();

    public abstract boolean isAdReady();

    public abstract boolean showAd(Activity activity);

    public abstract void reportEvent(String eventName, HashMap extraData);
}
