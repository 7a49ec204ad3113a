/*
 * Click listener whose behaviour is chosen by the action code passed at construction. Only code 3
 * has an effect: it sets ActivityCloser's pending-close flag and then asks it to finish background
 * activities with argument 4.
 */
package app.download.list;

import android.view.View;

import app.ads3.ActivityCloser;

public final class ClickActionHandler implements View.OnClickListener {
    public final int action;

    public ClickActionHandler(int i) {
        action = i;
    }

    private final void handleClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                return;
            case 3:
                ActivityCloser.pendingClose = true;
                ActivityCloser.finishBackgroundActivities(4);
                return;
            default:
                return;
        }
    }
}
