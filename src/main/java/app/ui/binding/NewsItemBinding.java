/*
 * Holds typed references to the ten child views of an inflated news row, so callers reach them
 * without repeated lookups. inflate builds the view tree and hands it to bind. bind finds each
 * child by id and stops with a NullPointerException naming the first id absent from the tree.
 * Otherwise it passes the found views, in array order, to the private constructor, which casts
 * each one to its field type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldevo.web.smart.browser.R;

/**
 * The news row (layout news_item): title, source or media name with its icon, time, the picture in its
 * banner (ivPic) or ratio (ivImageWh) frame, the badge (ivType) and the divider line.
 */
public final class NewsItemBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final TextView tvTitle;
    @NonNull public final AppCompatImageView ivImage;
    @NonNull public final AppCompatImageView ivImageWh;
    @NonNull public final AppCompatImageView ivPic;
    @NonNull public final AppCompatImageView ivType;
    @NonNull public final TextView tvSource;
    @NonNull public final TextView tvTime;
    @NonNull public final AppCompatImageView ivMediaIcon;
    @NonNull public final TextView tvMediaName;
    @NonNull public final View vLine;

    /**
     * The views array must follow the id order in bind: index 0 is the title and 9 the divider. A
     * slot holding a view of another type fails its cast with a ClassCastException.
     */
    private NewsItemBinding(@NonNull ConstraintLayout root, @NonNull View[] views) {
        this.root = root;
        this.tvTitle = (TextView) views[0];
        this.ivImage = (AppCompatImageView) views[1];
        this.ivImageWh = (AppCompatImageView) views[2];
        this.ivPic = (AppCompatImageView) views[3];
        this.ivType = (AppCompatImageView) views[4];
        this.tvSource = (TextView) views[5];
        this.tvTime = (TextView) views[6];
        this.ivMediaIcon = (AppCompatImageView) views[7];
        this.tvMediaName = (TextView) views[8];
        this.vLine = views[9];
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static NewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply layout params for
        // the root. Adding the view by hand afterwards gives the same result as attaching, but
        // parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.news_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewsItemBinding bind(@NonNull View root) {
        // Ids are checked in this order, so for a row lacking both news_iv_pic and news_tv_time
        // the error names news_iv_pic, the first one reached.
        int[] ids = {R.id.news_tv_title, R.id.news_iv_image, R.id.news_iv_image_wh, R.id.news_iv_pic, R.id.news_iv_type, R.id.news_tv_source, R.id.news_tv_time,
                R.id.news_iv_media_icon, R.id.news_tv_media_name, R.id.news_v_line};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The root itself is not among the ids because findChildViewById searches only below it.
        // This cast needs the layout's top element to be a ConstraintLayout.
        return new NewsItemBinding((ConstraintLayout) root, views);
    }
}
