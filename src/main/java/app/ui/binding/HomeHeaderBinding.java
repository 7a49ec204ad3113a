package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.peldevo.web.smart.browser.ui.search.widget.SearchInputBar;

/**
 * View binding of widget_home_header, the home page header (quick links, weather, news title); HomeHeaderView looks its views up.
 */
public final class HomeHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ConstraintLayout clItem0;
    public final ConstraintLayout clItem1;
    public final ConstraintLayout clItem2;
    public final ConstraintLayout clItem3;
    public final CardView cvWeather;
    public final ShapeableImageView shapeIcon;
    public final AppCompatImageView ivNoTrace;
    public final AppCompatTextView tvPercent;
    public final NavGridBinding navGrid;
    public final LinearLayout llNewsTop;
    public final RecyclerView newsList;
    public final SearchInputBar headerSearchBar;
    public final TextView tvHint;
    public final TextView tvNewsMore;
    /** The logo and the hint under the names the web tab's DPLK switch reads (shapeIcon, tvHint). */
    public final ShapeableImageView ivMode;
    public final TextView tvMode;
    /** The private-mode icon under the name the home header's click reads (ivNoTrace). */
    public final AppCompatImageView ivPrivate;
    /** The header search box under the name its search callback (app.ads.Dispatcher) reads (headerSearchBar). */
    public final SearchInputBar searchBox;

    public HomeHeaderBinding(LinearLayout rootView, ConstraintLayout clItem0, ConstraintLayout clItem1, ConstraintLayout clItem2, ConstraintLayout clItem3, CardView cvWeather, ShapeableImageView shapeIcon, AppCompatImageView ivNoTrace, AppCompatTextView tvPercent, NavGridBinding navGrid, LinearLayout llNewsTop, RecyclerView newsList, SearchInputBar headerSearchBar, TextView tvHint, TextView tvNewsMore) {
        this.rootView = rootView;
        this.clItem0 = clItem0;
        this.clItem1 = clItem1;
        this.clItem2 = clItem2;
        this.clItem3 = clItem3;
        this.cvWeather = cvWeather;
        this.shapeIcon = shapeIcon;
        this.ivNoTrace = ivNoTrace;
        this.tvPercent = tvPercent;
        this.navGrid = navGrid;
        this.llNewsTop = llNewsTop;
        this.newsList = newsList;
        this.headerSearchBar = headerSearchBar;
        this.tvHint = tvHint;
        this.tvNewsMore = tvNewsMore;
        this.ivMode = shapeIcon;
        this.tvMode = tvHint;
        this.ivPrivate = ivNoTrace;
        this.searchBox = headerSearchBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
