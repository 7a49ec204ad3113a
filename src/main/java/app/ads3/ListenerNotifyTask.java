package app.ads3;

import ads.LoadListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The coroutine that tells a load listener its ad has loaded (AdLoader, when the load check is off). */
public final class ListenerNotifyTask implements Function2<Object, Object, Object> {
    public final LoadListener listener;
    public final int kind;

    public ListenerNotifyTask(LoadListener listener, Object continuation, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        listener.notifyLoaded();
        return Unit.INSTANCE;
    }
}
