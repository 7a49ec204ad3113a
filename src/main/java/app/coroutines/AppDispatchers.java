package app.coroutines;

import app.scheduling.SchedulerDispatcher;

/** kotlinx.coroutines' Dispatchers under the name the Pangle banner reads its default dispatcher from (qb.Q_2.a). */
public final class AppDispatchers {
    public static final SchedulerDispatcher defaultDispatcher = qb.Q_2.a;

    private AppDispatchers() {
    }
}
