package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding of the today-in-history article screen (HistoryActivity): the list, its header
 * text frame, the date, the back and report icons, the scroll-up button and the ad slot.
 */
public final class HistoryActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FloatingActionButton fabUp;
    @NonNull
    public final ActivityTestLottieBinding adLayout;
    @NonNull
    public final TextFrameBinding textFrame;
    /** The same text frame, as the list header reads it. */
    @NonNull
    public final TextFrameBinding layoutText;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivReport;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView tvDate;

    public HistoryActivityBinding(@NonNull ConstraintLayout root, @NonNull FloatingActionButton fabUp,
            @NonNull ActivityTestLottieBinding adLayout, @NonNull TextFrameBinding textFrame, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivReport, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvDate) {
        this.root = root;
        this.fabUp = fabUp;
        this.adLayout = adLayout;
        this.textFrame = textFrame;
        this.layoutText = textFrame;
        this.ivBack = ivBack;
        this.ivReport = ivReport;
        this.recyclerView = recyclerView;
        this.tvDate = tvDate;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
