/*
 * Holds the views of the main screen's bottom bar in final fields that the constructor sets once,
 * with llRoot as the root the binding reports. The fields cover image views, containers, labels
 * and the tab count text, and the constructor only stores them and looks nothing up.
 */
package layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the main screen's bottom bar: home, news, shorts, tabs (with the tab count) and me. MainActivity
 * looks the views up itself.
 */
public final class MainBottomBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final AppCompatImageView ivHome;
    @NonNull
    public final AppCompatImageView ivMe;
    @NonNull
    public final AppCompatImageView ivNews;
    @NonNull
    public final AppCompatImageView ivTabs;
    @NonNull
    public final LinearLayout llHome;
    @NonNull
    public final LinearLayout llNews;
    /**
     * There is no ivShort field among the image views.
     */
    @NonNull
    public final LinearLayout llShort;
    @NonNull
    public final LinearLayout llTabs;
    /**
     * rlMe is a RelativeLayout, while the other containers are LinearLayouts.
     */
    @NonNull
    public final RelativeLayout rlMe;
    @NonNull
    public final TextView tvHome;
    @NonNull
    public final TextView tvMe;
    @NonNull
    public final TextView tvNews;
    @NonNull
    public final TextView tvShort;
    @NonNull
    public final TextView tvTabs;
    @NonNull
    public final AppCompatTextView tvTabCount;

    /**
     * Arguments go to the fields in declaration order, and several share a type, so swapping two
     * of them still compiles but binds the wrong views.
     */
    public MainBottomBarBinding(@NonNull LinearLayout llRoot, @NonNull AppCompatImageView ivHome,
            @NonNull AppCompatImageView ivMe, @NonNull AppCompatImageView ivNews, @NonNull AppCompatImageView ivTabs,
            @NonNull LinearLayout llHome, @NonNull LinearLayout llNews, @NonNull LinearLayout llShort,
            @NonNull LinearLayout llTabs, @NonNull RelativeLayout rlMe, @NonNull TextView tvHome,
            @NonNull TextView tvMe, @NonNull TextView tvNews, @NonNull TextView tvShort, @NonNull TextView tvTabs,
            @NonNull AppCompatTextView tvTabCount) {
        this.llRoot = llRoot;
        this.ivHome = ivHome;
        this.ivMe = ivMe;
        this.ivNews = ivNews;
        this.ivTabs = ivTabs;
        this.llHome = llHome;
        this.llNews = llNews;
        this.llShort = llShort;
        this.llTabs = llTabs;
        this.rlMe = rlMe;
        this.tvHome = tvHome;
        this.tvMe = tvMe;
        this.tvNews = tvNews;
        this.tvShort = tvShort;
        this.tvTabs = tvTabs;
        this.tvTabCount = tvTabCount;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returned as a plain View, though MainActivityBinding's getRoot returns its
        // RelativeLayout.
        return llRoot;
    }
}
