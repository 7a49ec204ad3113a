package app.coroutines;

import kotlinx.coroutines.Job;

/** The key of the job slot of a coroutine context (kotlinx.coroutines' Job.Key). */
public final class JobKey {
    public static final Job.Key INSTANCE = Job.Key;

    private JobKey() {
    }
}
