package adapter;

import android.app.Dialog;

/** The owner of a one-choice list dialog (BookmarkRecord): the dialog and the choice made in it. */
public class NoodleDataJob {
    public Dialog dialog;
    public Object selected;

    public static void selectItem(NoodleDataJob job, Object item) {
        job.selected = item;
    }
}
