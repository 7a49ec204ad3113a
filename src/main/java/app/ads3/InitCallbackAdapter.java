/*
 * Forwards PAGSdk initialization results to an InitCallback. On failure only the message reaches
 * onInitFailed, and the numeric code is dropped.
 */
package app.ads3;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class InitCallbackAdapter implements PAGSdk.PAGInitCallback {
    public final InitCallback listener;

    public InitCallbackAdapter(InitCallback initCallback) {
        this.listener = initCallback;
    }

    @Override
    public final void fail(int i, String str) {
        this.listener.onInitFailed(str);
    }

    @Override
    public final void success() {
        this.listener.onInitSuccess();
    }
}
