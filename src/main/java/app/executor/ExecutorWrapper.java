/*
 * Executor that hands each runnable straight to the wrapped ExecutorService, so threading,
 * ordering and rejection follow that service.
 */
package app.executor;

import app.attribution.AttributionHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorWrapper implements Executor {

    public final ExecutorService service;

    public final AttributionHandler settings;

    public ExecutorWrapper(ExecutorService executorService, AttributionHandler attributionHandler) {
        service = executorService;
        settings = attributionHandler;
    }

    @Override
    public final void execute(Runnable runnable) {
        service.execute(runnable);
    }
}
