/*
 * Runnable that calls the ActionRunner's invoke when run. Kind 0 and every other kind take the
 * same call, so the kind does not change the outcome.
 */
package app.player;

import app.download.list.ActionRunner;

public final class RunnableAction implements Runnable {
    public final ActionRunner action;
    public final int kind;

    public RunnableAction(ActionRunner action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
