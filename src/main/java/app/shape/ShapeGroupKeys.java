package app.shape;

import app.adapters.ControllerSyncTask;

public abstract class ShapeGroupKeys {
    /**
     * Keys are matched by position, so reordering changes each key's index.
     */
    public static final ControllerSyncTask NAMES = ControllerSyncTask.of("nm", "hd", "it");
}
