/*
 * Reports the first load result of an ad to a one-shot callback: success passes true and failure
 * passes false. The AtomicBoolean is passed in, so whichever of these callbacks, or any other
 * holder of that flag, sets it first wins, and every later outcome is ignored, across threads too.
 */
package app.ads3;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads3.BaseAdCallback;
import kotlin.Unit;
import admodel.AdInfo;

public final class LoadResultListener extends BaseAdCallback {
    public final AtomicBoolean called;
    public final Ua.h_2 callback;

    public LoadResultListener(AdHandler adCallbackHolder, AtomicBoolean called, Ua.h_2 callback) {
        super(adCallbackHolder, 10);
        this.called = called;
        this.callback = callback;
    }

    @Override
    public final void onLoadFail(AdMeasurementSession session, admodel.AdInfo item, int code, String message) {
        // The base class handling runs on every call, even when a result was already delivered.
        super.onLoadFail(session, item, code, message);
        if (!this.called.getAndSet(true)) {
            Qa.o_2 tracker = Qa.q_2.n;
            this.callback.b(Boolean.FALSE);
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final void onLoadSuccess(AdMeasurementSession session, admodel.AdInfo item) {
        super.onLoadSuccess(session, item);
        if (!this.called.getAndSet(true)) {
            Qa.o_2 tracker = Qa.q_2.n;
            this.callback.b(Boolean.valueOf(true));
            Unit unit = Unit.INSTANCE;
        }
    }
}
