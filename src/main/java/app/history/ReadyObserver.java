/*
 * Receives LiveData values and passes each one to StringUtils.validate. The kind chosen at
 * construction picks the branch, and the four branches run the same steps.
 */
package app.history;

import androidx.lifecycle.Observer;

import app.browser.util.StringUtils;

public final class ReadyObserver implements Observer {
    public final int kind;

    public ReadyObserver(int i) {
        this.kind = i;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                StringUtils.validate(obj);
                throw null;
            case 1:
                StringUtils.validate(obj);
                throw null;
            case 2:
                StringUtils.validate(obj);
                throw null;
            default:
                StringUtils.validate(obj);
                throw null;
        }
    }
}
