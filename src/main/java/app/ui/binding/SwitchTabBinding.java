/*
 * Holds the tab switcher's RelativeLayout root and its children, including a nested
 * VariantLayoutBinding for an included section. There is no inflate or bind, so the caller of the
 * public constructor passes every view. The recycler is stored twice, once as rvTabs and once as
 * tabList.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.peldevo.web.smart.browser.ui.tab.CustomFindChildRecyclerView;

/**
 * View binding of the tab switcher; SwitchTabActivity2 looks its views up.
 */
public final class SwitchTabBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final FrameLayout flMask;
    public final AppCompatImageView ivAdd;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivDelete;
    public final LinearLayout llEmpty;
    public final CustomFindChildRecyclerView rvTabs;
    /** rvTabs under the name the layout listener uses. */
    public final CustomFindChildRecyclerView tabList;
    public final RelativeLayout rlSwitchTab;
    /**
     * A binding of its own rather than a view, so its children are reached through this object's
     * fields.
     */
    public final VariantLayoutBinding includeTab;
    public final TextView tvNormal;
    public final TextView tvNotrace;

    /**
     * Takes no separate tabList argument; that field is derived from rvTabs below.
     */
    public SwitchTabBinding(RelativeLayout rootView, FrameLayout flMask, AppCompatImageView ivAdd, AppCompatImageView ivBack, AppCompatImageView ivDelete, LinearLayout llEmpty, CustomFindChildRecyclerView rvTabs, RelativeLayout rlSwitchTab, VariantLayoutBinding includeTab, TextView tvNormal, TextView tvNotrace) {
        this.rootView = rootView;
        this.flMask = flMask;
        this.ivAdd = ivAdd;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.llEmpty = llEmpty;
        this.rvTabs = rvTabs;
        // Both fields are final and set from the same argument, so the two names always refer to
        // one recycler.
        this.tabList = rvTabs;
        this.rlSwitchTab = rlSwitchTab;
        this.includeTab = includeTab;
        this.tvNormal = tvNormal;
        this.tvNotrace = tvNotrace;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
