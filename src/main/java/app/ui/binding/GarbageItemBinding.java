package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldevo.web.smart.browser.R;

/**
 * Rows of one shape, told apart by {@link #variant}: the more-menu row (layout news_menu_item: icon,
 * title, divider, variant 0), the search engine row (icon, selection bar, name, variant 1) and the
 * weather screen's hour row (icon, temperature, time, variant 2). The views a variant does not have
 * are null.
 */
public final class GarbageItemBinding implements ViewBinding {
    public final int variant;
    @NonNull public final View root;
    /** The same root, as the search engine row reads it. */
    @NonNull public final View rootLayout;
    public final AppCompatImageView icon;
    public final TextView title;
    public final View divider;
    public final TextView state;
    public final AppCompatImageView ivIcon;
    public final LinearLayout llBar;
    public final TextView tvName;
    public final AppCompatImageView ivWeather;
    public final TextView tvTemp;
    public final TextView tvTime;

    private GarbageItemBinding(@NonNull View root, AppCompatImageView icon, TextView title, View divider) {
        this.variant = 0;
        this.root = root;
        this.rootLayout = root;
        this.icon = icon;
        this.title = title;
        this.divider = divider;
        this.state = null;
        this.ivIcon = null;
        this.llBar = null;
        this.tvName = null;
        this.ivWeather = null;
        this.tvTemp = null;
        this.tvTime = null;
    }

    public GarbageItemBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout llBar,
            @NonNull TextView tvName) {
        this.variant = 1;
        this.root = root;
        this.rootLayout = root;
        this.icon = ivIcon;
        this.title = tvName;
        this.divider = null;
        this.state = null;
        this.ivIcon = ivIcon;
        this.llBar = llBar;
        this.tvName = tvName;
        this.ivWeather = null;
        this.tvTemp = null;
        this.tvTime = null;
    }

    public GarbageItemBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView ivWeather, @NonNull TextView tvTemp,
            @NonNull TextView tvTime, int variant) {
        this.variant = variant;
        this.root = root;
        this.rootLayout = root;
        this.icon = ivWeather;
        this.title = null;
        this.divider = null;
        this.state = null;
        this.ivIcon = null;
        this.llBar = null;
        this.tvName = null;
        this.ivWeather = ivWeather;
        this.tvTemp = tvTemp;
        this.tvTime = tvTime;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static GarbageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.news_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id = R.id.menu_item_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(root, id);
        if (icon != null) {
            id = R.id.menu_item_title;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title != null) {
                id = R.id.menu_item_divider;
                View divider = ViewBindings.findChildViewById(root, id);
                if (divider != null) {
                    return new GarbageItemBinding(root, icon, title, divider);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
