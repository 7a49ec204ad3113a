/*
 * Sends each message to AdUtils.logShouldShow with the holder's unitId, cast to String, and level
 * 3.
 */
package app.ads3;

import app.core.AdUtils;
import tasks.TaskHolder;

public final class ErrorLogForwarder extends TaskHolder {
    public ErrorLogForwarder(Object first, Object second, Object third) {
        super(first, second, third);
    }

    @Override
    public final void log(String message) {
        AdUtils.logShouldShow((String) this.unitId, message, 3);
    }
}
