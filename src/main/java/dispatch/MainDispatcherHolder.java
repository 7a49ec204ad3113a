package dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/** The main-thread dispatcher under the name the app-open bidder launches its load on. */
public final class MainDispatcherHolder {
    public static final CoroutineContext dispatcher = Dispatchers.getMain();

    private MainDispatcherHolder() {
    }
}
