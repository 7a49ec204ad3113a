/*
 * Carries the search screen's views, all supplied through the public constructor, which looks
 * nothing up and checks nothing. Several fields are second names for the same objects: flowHistory
 * is historySection, flowHotWords is bookmarkSection, btnExpand is tvExpend and rvRecommend is
 * recommendList. A change through one name therefore shows through the other. layoutIncognito
 * wraps modeIndicator as its own small binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.peldevo.web.smart.browser.ui.base.widget.FlowLayout;
import com.peldevo.web.smart.browser.ui.search.widget.SearchInputBar;

/**
 * View binding of the search screen; SearchActivity2.inflateBinding looks its views up.
 */
public final class SearchActivityBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View statusBar;
    public final View adContainer;
    public final FrameLayout flDelete;
    public final FlowLayout historySection;
    public final FlowLayout bookmarkSection;
    public final SingleLinearBinding bookmarkSectionBinding;
    public final LinearLayout defaultPanel;
    public final RelativeLayout contentLayout;
    public final RelativeLayout rlAd;
    public final RecyclerView hintList;
    public final RecyclerView recommendList;
    public final SearchInputBar searchBar;
    public final RelativeLayout modeIndicator;
    public final RelativeLayout modeCircle;
    public final TextView tvExpend;
    public final View btnClearHistory;
    public final View divider;
    public final TextView historyTitle;
    public final TextView hotWordsTitle;
    /** The names the search screen's updater reads: the history and hot-word rows, the expand label, the list of suggestions, the private-mode mark. */
    public final FlowLayout flowHistory;
    public final FlowLayout flowHotWords;
    public final TextView btnExpand;
    public final RecyclerView rvRecommend;
    public final ViewBinding layoutIncognito;

    /**
     * The twenty arguments are stored by position. Several share a type, such as the four
     * RelativeLayouts after the root and the three plain Views, so a caller that swaps two of them
     * still compiles.
     */
    public SearchActivityBinding(RelativeLayout rootView, View statusBar, View adContainer, FrameLayout flDelete, FlowLayout historySection, FlowLayout bookmarkSection, SingleLinearBinding bookmarkSectionBinding, LinearLayout defaultPanel, RelativeLayout contentLayout, RelativeLayout rlAd, RecyclerView hintList, RecyclerView recommendList, SearchInputBar searchBar, RelativeLayout modeIndicator, RelativeLayout modeCircle, TextView tvExpend, View btnClearHistory, View divider, TextView historyTitle, TextView hotWordsTitle) {
        this.rootView = rootView;
        this.statusBar = statusBar;
        this.adContainer = adContainer;
        this.flDelete = flDelete;
        this.historySection = historySection;
        this.bookmarkSection = bookmarkSection;
        this.bookmarkSectionBinding = bookmarkSectionBinding;
        this.defaultPanel = defaultPanel;
        this.contentLayout = contentLayout;
        this.rlAd = rlAd;
        this.hintList = hintList;
        this.recommendList = recommendList;
        this.searchBar = searchBar;
        this.modeIndicator = modeIndicator;
        this.modeCircle = modeCircle;
        this.tvExpend = tvExpend;
        this.btnClearHistory = btnClearHistory;
        this.divider = divider;
        this.historyTitle = historyTitle;
        this.hotWordsTitle = hotWordsTitle;
        this.flowHistory = historySection;
        // The hot-word row reuses the bookmarkSection object rather than a separate view;
        // bookmarkSectionBinding is a different binding stored alongside it.
        this.flowHotWords = bookmarkSection;
        this.btnExpand = tvExpend;
        this.rvRecommend = recommendList;
        // ViewBinding has the single method getRoot, so this lambda is a binding whose root is
        // modeIndicator, captured from the constructor argument.
        this.layoutIncognito = () -> modeIndicator;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
