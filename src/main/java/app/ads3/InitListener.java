package app.ads3;

/**
 * Hears an SDK's init result for its owner: kind 0 an SdkInitializer (which answers its queued
 * callers), kind 1 an AdMeasurementSession (which then requests its ad, or fails).
 */
public final class InitListener implements InitCallback {
    public final Object initializer;
    public final int kind;

    public InitListener(Object initializer, int kind) {
        this.initializer = initializer;
        this.kind = kind;
    }

    @Override
    public void onInitSuccess() {
        if (kind == 0) {
            ((SdkInitializer) initializer).onInitResult(true, "");
        } else {
            ((AdMeasurementSession) initializer).requestAd();
        }
    }

    @Override
    public void onInitFailed(String message) {
        if (kind == 0) {
            ((SdkInitializer) initializer).onInitResult(false, message);
        } else {
            ((AdMeasurementSession) initializer).reportFailure(-10002, "ERROR_SDK_INIT_FAILED " + message);
        }
    }
}
