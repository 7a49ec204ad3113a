/*
 * Holds the notification test screen's scroll root and fourteen texts in final fields set once by
 * the constructor, and getRoot returns the ScrollView.
 */
package app.ui.binding;

import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the notification test screen (NotiTestActivity): one text per notification type.
 */
public final class ActivityNotiTestBinding implements ViewBinding {
    private final ScrollView rootView;
    /**
     * Fields run in string order, so tvNoti10 to tvNoti14 sit between tvNoti1 and tvNoti2.
     */
    public final TextView tvNoti1;
    public final TextView tvNoti10;
    public final TextView tvNoti11;
    public final TextView tvNoti12;
    public final TextView tvNoti13;
    public final TextView tvNoti14;
    public final TextView tvNoti2;
    public final TextView tvNoti3;
    public final TextView tvNoti4;
    public final TextView tvNoti5;
    public final TextView tvNoti6;
    public final TextView tvNoti7;
    public final TextView tvNoti8;
    public final TextView tvNoti9;

    /**
     * All fourteen text arguments are TextView and follow that same string order. A caller that
     * passes them as 1, 2, 3 in number order would put the view meant for tvNoti2 into tvNoti10,
     * with no compile error.
     */
    public ActivityNotiTestBinding(ScrollView rootView, TextView tvNoti1, TextView tvNoti10, TextView tvNoti11, TextView tvNoti12, TextView tvNoti13, TextView tvNoti14, TextView tvNoti2, TextView tvNoti3, TextView tvNoti4, TextView tvNoti5, TextView tvNoti6, TextView tvNoti7, TextView tvNoti8, TextView tvNoti9) {
        this.rootView = rootView;
        this.tvNoti1 = tvNoti1;
        this.tvNoti10 = tvNoti10;
        this.tvNoti11 = tvNoti11;
        this.tvNoti12 = tvNoti12;
        this.tvNoti13 = tvNoti13;
        this.tvNoti14 = tvNoti14;
        this.tvNoti2 = tvNoti2;
        this.tvNoti3 = tvNoti3;
        this.tvNoti4 = tvNoti4;
        this.tvNoti5 = tvNoti5;
        this.tvNoti6 = tvNoti6;
        this.tvNoti7 = tvNoti7;
        this.tvNoti8 = tvNoti8;
        this.tvNoti9 = tvNoti9;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
