package xb

/** kotlinx.coroutines' default dispatcher under its R8 name (qb.Q_2.a). */
class d_2 : app.scheduling.SchedulerDispatcher()
