package tasks;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/** kotlinx.coroutines' GlobalScope under the name the ad code launches on. */
public final class GlobalTaskScope {
    public static final CoroutineScope instance = GlobalScope.INSTANCE;

    private GlobalTaskScope() {
    }
}
