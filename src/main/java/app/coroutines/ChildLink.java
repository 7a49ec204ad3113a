package app.coroutines;

import kotlinx.coroutines.ChildHandle;

/** The link from a parent job to a child attached to it (kotlinx.coroutines' ChildHandle). */
public final class ChildLink {
    public final ChildHandle handle;

    public ChildLink(ChildHandle handle) {
        this.handle = handle;
    }
}
