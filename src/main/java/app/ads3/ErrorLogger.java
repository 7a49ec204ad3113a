/*
 * Logs a should-show tag for this holder's unitId through AdUtils.logShouldShow, with the fixed
 * number 5 as the third argument.
 */
package app.ads3;

import tasks.TaskHolder;
import app.core.AdUtils;

public final class ErrorLogger extends TaskHolder {
    public ErrorLogger(Object owner, Object supplier, Object consumer) {
        super(owner, supplier, consumer);
    }

    @Override
    public final void log(String tag) {
        AdUtils.logShouldShow((String) this.unitId, tag, 5);
    }
}
