/*
 * Mutable holder for an activity, an index, an enabled flag and a label.
 */
package app.player;

import android.app.Activity;

public final class PermissionState {
    public Activity ownerActivity;
    public int index;
    public boolean enabled;
    public String label;

    public PermissionState() {
    }
}
