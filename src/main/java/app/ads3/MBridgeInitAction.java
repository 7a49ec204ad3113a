/*
 * Initialises the MBridge SDK with the given map and application context, then tells the
 * InitListener that it succeeded. h builds a copy through i and runs that copy's l. l makes the
 * two calls in order, so onInitSuccess is reached only if init returns without throwing.
 */
package app.ads3;

import android.content.Context;

import com.mbridge.msdk.system.MBridgeSDKImpl;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MBridgeInitAction extends Wa.h_2 implements Function2 {
    public final MBridgeSDKImpl sdkImpl;
    public final Map sdkMap;
    public final Context appContext;
    public final InitListener initListener;

    public MBridgeInitAction(MBridgeSDKImpl sdkImpl, Map sdkMap, Context appContext, InitListener initListener, Ua.e_2 completion) {
        super(2, completion);
        this.sdkImpl = sdkImpl;
        this.sdkMap = sdkMap;
        this.appContext = appContext;
        this.initListener = initListener;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        qb.E_2 coroutineScope = (qb.E_2) scope;
        return ((MBridgeInitAction) this.i((Ua.e_2) completion, coroutineScope)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 completion, Object value) {
        return new MBridgeInitAction(this.sdkImpl, this.sdkMap, this.appContext, this.initListener, completion);
    }

    @Override
    public final Object l(Object result) {
        Va.a_2 coroutineSuspended = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(result);
        // init runs on whichever thread executes l, because l does no thread switching of its own.
        this.sdkImpl.init(this.sdkMap, this.appContext);
        this.initListener.onInitSuccess();
        return Unit.INSTANCE;
    }
}
