package app.coroutines;

import kotlinx.coroutines.ChildJob;

/** A job that can be attached to a parent job as its child (kotlinx.coroutines' ChildJob). */
public interface ChildJobRef extends ChildJob {
}
