/*
 * Logs a message through LogUtil, passing the holder's unitId and 1 alongside it; the constructor
 * hands its three values to TaskHolder.
 */
package app.ads3;

import tasks.TaskHolder;
import logging.LogUtil;

public final class ToastLogger extends TaskHolder {
    @Override
    public final void log(String str) {
        LogUtil.log((String) this.unitId, str, 1);
    }

    public ToastLogger(Object first, Object second, Object third) {
        super(first, second, third);
    }
}
