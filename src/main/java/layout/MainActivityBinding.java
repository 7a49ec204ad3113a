package layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the main screen (layout activity_main): the two fragment frames, the cover image, the line
 * over the bottom bar and the bottom bar. MainActivity looks the views up itself.
 */
public final class MainActivityBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final MainBottomBarBinding bottomBar;
    @NonNull
    public final AppCompatImageView ivCover;
    @NonNull
    public final FrameLayout frameFirst;
    @NonNull
    public final FrameLayout frameSecond;
    @NonNull
    public final View bottomLine;

    public MainActivityBinding(@NonNull RelativeLayout root, @NonNull MainBottomBarBinding bottomBar,
            @NonNull AppCompatImageView ivCover, @NonNull FrameLayout frameFirst, @NonNull FrameLayout frameSecond,
            @NonNull View bottomLine) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.ivCover = ivCover;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.bottomLine = bottomLine;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
