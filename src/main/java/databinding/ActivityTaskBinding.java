/*
 * Holds references to the boost screen's views that it is given and looks nothing up itself;
 * getRoot returns the root layout. The fields are public and final, so callers read them directly,
 * and nothing in the class checks them for null.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of the boost screen (TaskActivity): the scan, result and finish pages and the
 * consent page.
 */
public final class ActivityTaskBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clFinish;

    @NonNull
    public final ConstraintLayout clResult;

    @NonNull
    public final ConstraintLayout clScan;

    /**
     * A ConstraintLayout distinct from root. Code that needs the binding's top view must use root
     * or getRoot, not this one.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView ivTitleBack;

    @NonNull
    public final LinearLayout permissionDesc;

    /**
     * lottieFinish and lottieScan are separate views, so starting one animation does not start the
     * other.
     */
    @NonNull
    public final LottieAnimationView lottieFinish;

    @NonNull
    public final LottieAnimationView lottieScan;

    /**
     * Only the view is kept here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvTaskList;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final AppCompatTextView scanTipLayout;

    @NonNull
    public final TextView tvDeny;

    @NonNull
    public final TextView finishText;

    @NonNull
    public final TextView permissionLayout;

    @NonNull
    public final AppCompatTextView scanLayout;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView scanHintLayout;

    @NonNull
    public final View vTitlebar;

    @NonNull
    public final View permissionBackground;

    /**
     * Arguments are stored in the order given. clFinish, clResult, clScan and rootLayout are four
     * ConstraintLayouts in a row, so passing them in another order compiles but wires the wrong
     * views.
     */
    public ActivityTaskBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout clFinish,
            @NonNull ConstraintLayout clResult,
            @NonNull ConstraintLayout clScan,
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView ivTitleBack,
            @NonNull LinearLayout permissionDesc,
            @NonNull LottieAnimationView lottieFinish,
            @NonNull LottieAnimationView lottieScan,
            @NonNull RecyclerView rvTaskList,
            @NonNull TextView tvAgree,
            @NonNull AppCompatTextView scanTipLayout,
            @NonNull TextView tvDeny,
            @NonNull TextView finishText,
            @NonNull TextView permissionLayout,
            @NonNull AppCompatTextView scanLayout,
            @NonNull TextView tvOk,
            @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView scanHintLayout,
            @NonNull View vTitlebar,
            @NonNull View permissionBackground) {
        // @NonNull is only an annotation: a null argument is stored as it is, with no check.
        this.root = root;
        this.clFinish = clFinish;
        this.clResult = clResult;
        this.clScan = clScan;
        this.rootLayout = rootLayout;
        this.ivTitleBack = ivTitleBack;
        this.permissionDesc = permissionDesc;
        this.lottieFinish = lottieFinish;
        this.lottieScan = lottieScan;
        this.rvTaskList = rvTaskList;
        this.tvAgree = tvAgree;
        this.scanTipLayout = scanTipLayout;
        this.tvDeny = tvDeny;
        this.finishText = finishText;
        this.permissionLayout = permissionLayout;
        this.scanLayout = scanLayout;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
        this.scanHintLayout = scanHintLayout;
        this.vTitlebar = vTitlebar;
        this.permissionBackground = permissionBackground;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the constructor's first argument.
        return root;
    }
}
