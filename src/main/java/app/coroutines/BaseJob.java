package app.coroutines;

import kotlinx.coroutines.Job;

/** A job as a parent of another: the kotlinx.coroutines Job it is. */
public final class BaseJob {
    public final Job job;

    public BaseJob(Job job) {
        this.job = job;
    }
}
