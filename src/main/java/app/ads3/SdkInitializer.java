package app.ads3;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;

/**
 * Runs one SDK init at a time and fans its result out to every callback queued while it ran.
 */
public abstract class SdkInitializer {
    public final ConcurrentLinkedQueue pendingCallbacks = new ConcurrentLinkedQueue();
    public volatile InitState initState = InitState.NONE;

    public abstract String buildWinUrl(double d, String str);
    public abstract String buildLossUrl(String str, double d, LossReason reason);
    public abstract String buildBillingUrl(double d, String str);
    public abstract String getBidToken();
    public abstract void initialize(InitListener initListener);

    public final void init(AdInitCallback adInitCallback) {
        // After success, callers are answered at once without queuing. After FAILED, the next call
        // starts init again.
        if (isInitialized()) {
            adInitCallback.onInitSuccess();
            return;
        }
        this.pendingCallbacks.add(adInitCallback);
        // Only a caller arriving while not INITIALIZING starts init. Other callers just wait in
        // the queue.
        if (claimInit()) {
            try {
                initialize(new InitListener(this, 0));
            } catch (Throwable th) {
                th.printStackTrace();
                // A throwing initialize counts as a failure and releases every queued callback.
                onInitResult(false, th.getMessage());
            }
        }
    }

    public final void onInitResult(boolean success, String msg) {
        // The state is set before draining, so a callback that calls init sees the new state.
        this.initState = success ? InitState.SUCCEED : InitState.FAILED;
        while (true) {
            Unit unit = null;
            AdInitCallback adInitCallback = (AdInitCallback) this.pendingCallbacks.poll();
            if (adInitCallback != null) {
                unit = Unit.INSTANCE;
            } else {
                adInitCallback = null;
            }
            if (unit == null) {
                return;
            }
            if (success) {
                if (adInitCallback != null) {
                    adInitCallback.onInitSuccess();
                }
            } else if (adInitCallback != null) {
                adInitCallback.onInitFailed(msg);
            }
        }
    }

    public final boolean isInitialized() {
        return this.initState == InitState.SUCCEED;
    }

    private synchronized boolean claimInit() {
        if (this.initState == InitState.INITIALIZING) {
            return false;
        }
        this.initState = InitState.INITIALIZING;
        return true;
    }

    /** The measurement SDK's starter (GalveZoBase.initAds); none is set, so a start reports OM_FAILED. */
    public static SdkLauncher launcher;

    /** The application context the starter runs with. */
    public static android.content.Context getContext() {
        return AppContextHolder.getContext();
    }

    /** The network's ad unit for the server's bids (/dbid); a network without one gives null and its ads stay out of the request. */
    public String getAdUnitId() {
        return null;
    }
}
