package transport.upload;

import transport.DeliveryContext;

/** Stand-in: the step that schedules the next upload attempt when there is no network. */
public final class UploadRetryStep implements Runnable {
    private final UploadRunner runner;
    private final DeliveryContext target;
    private final int attempt;

    public UploadRetryStep(UploadRunner runner, DeliveryContext target, int attempt) {
        this.runner = runner;
        this.target = target;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        runner.scheduler.schedule(target, attempt + 1, false);
    }
}
