/*
 * Holds the views of the cleaner's scan and result screen as final fields filled by one
 * constructor. It does no lookup, so the caller supplies every view. Three fields are aliases set
 * from other parameters rather than passed in: header is clTop, recyclerView is rvGarbage and
 * sizeText is btnCleanAll. Code reading either name of a pair therefore gets the same view object.
 * The @NonNull marks are annotations only, and the constructor does not check them.
 */
package app.ui.binding;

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
 * View binding of the cleaner's scan and result screen (GarbageActivity). The size line under the
 * list is the clean button, the header is the top area and the list is rvGarbage.
 */
public final class DialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView btnCleanAll;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ConstraintLayout clAppBar;

    @NonNull
    public final AppCompatImageView ivTitleBack;

    @NonNull
    public final LinearLayout llScan;

    @NonNull
    public final LinearLayout llFile0;

    @NonNull
    public final LinearLayout llFile1;

    @NonNull
    public final LinearLayout llFile2;

    @NonNull
    public final LinearLayout llFile3;

    @NonNull
    public final LottieAnimationView lottie0;

    @NonNull
    public final LottieAnimationView lottie1;

    @NonNull
    public final LottieAnimationView lottie2;

    @NonNull
    public final LottieAnimationView lottie3;

    @NonNull
    public final LottieAnimationView lottieLine;

    @NonNull
    public final LottieAnimationView lottiePop;

    @NonNull
    public final RecyclerView rvGarbage;

    @NonNull
    public final TextView tvScanInfo;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View viewDivider0;

    @NonNull
    public final View viewDivider1;

    @NonNull
    public final View viewDivider2;

    /**
     * Alias of clTop, not a separate view: changing its visibility or layout changes clTop.
     */
    @NonNull
    public final ConstraintLayout header;

    /**
     * Alias of rvGarbage, so setting an adapter through either field replaces the adapter of the
     * one list.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Alias of btnCleanAll, not tvSize: text set through sizeText lands on the clean button.
     */
    @NonNull
    public final TextView sizeText;

    /**
     * Takes 26 views in field order. Many parameter types repeat, so swapping two views of the
     * same type still compiles and nothing here catches it.
     */
    public DialogBinding(@NonNull ConstraintLayout root, @NonNull TextView btnCleanAll, @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clTop, @NonNull ConstraintLayout clAppBar, @NonNull AppCompatImageView ivTitleBack, @NonNull LinearLayout llScan, @NonNull LinearLayout llFile0, @NonNull LinearLayout llFile1, @NonNull LinearLayout llFile2, @NonNull LinearLayout llFile3, @NonNull LottieAnimationView lottie0, @NonNull LottieAnimationView lottie1, @NonNull LottieAnimationView lottie2, @NonNull LottieAnimationView lottie3, @NonNull LottieAnimationView lottieLine, @NonNull LottieAnimationView lottiePop, @NonNull RecyclerView rvGarbage, @NonNull TextView tvScanInfo, @NonNull TextView tvResult, @NonNull TextView tvSize, @NonNull TextView tvUnit, @NonNull AppCompatTextView tvTitle, @NonNull View viewDivider0, @NonNull View viewDivider1, @NonNull View viewDivider2) {
        this.root = root;
        this.btnCleanAll = btnCleanAll;
        this.clContent = clContent;
        this.clTop = clTop;
        this.clAppBar = clAppBar;
        this.ivTitleBack = ivTitleBack;
        this.llScan = llScan;
        this.llFile0 = llFile0;
        this.llFile1 = llFile1;
        this.llFile2 = llFile2;
        this.llFile3 = llFile3;
        this.lottie0 = lottie0;
        this.lottie1 = lottie1;
        this.lottie2 = lottie2;
        this.lottie3 = lottie3;
        this.lottieLine = lottieLine;
        this.lottiePop = lottiePop;
        this.rvGarbage = rvGarbage;
        this.tvScanInfo = tvScanInfo;
        this.tvResult = tvResult;
        this.tvSize = tvSize;
        this.tvUnit = tvUnit;
        this.tvTitle = tvTitle;
        this.viewDivider0 = viewDivider0;
        this.viewDivider1 = viewDivider1;
        this.viewDivider2 = viewDivider2;
        // The three aliases are copied from constructor parameters at the end, so they hold the
        // same references as their sources and need no arguments of their own.
        this.header = clTop;
        this.recyclerView = rvGarbage;
        this.sizeText = btnCleanAll;
    }

    /**
     * Returns root typed as View, which widens the ConstraintLayout field.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
