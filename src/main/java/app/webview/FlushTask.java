/*
 * Flow collector that ignores the emitted value and checks VideoSniffer's pending requests
 * instead. When requests are waiting, it runs processPending and passes back the suspension marker
 * if that call suspends. When none are waiting, it clears VideoSniffer.job. Every other path
 * returns Unit.
 */
package app.webview;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class FlushTask implements FlowCollector {
    public static final FlushTask INSTANCE = new FlushTask();

    public FlushTask() {
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        if (VideoSniffer.pendingRequests.size() > 0) {
            VideoSniffer videoSniffer = VideoSniffer.instance;
            Object processPending = videoSniffer.processPending(continuation);
            if (processPending == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return processPending;
            }
        } else {
            VideoSniffer.job = null;
        }
        return Unit.INSTANCE;
    }
}
