/*
 * Page callback for the download help tutorial. Each time a page is selected, it sets the
 * navigation arrows, the done view and the action text, then moves and replays a Lottie hint
 * animation. Arrow and done visibility depend on whether the page is first, last or in between.
 * The animation position is a fraction of the content layout's size on a 334 by 330 base, so it
 * scales with the layout.
 */
package app.download.list;

import androidx.viewpager2.widget.ViewPager2;

import com.peldevo.web.smart.browser.ui.download.DownloadHelpActivity;

import app.analytics3.Analytics;

public final class TutorialPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final DownloadHelpActivity activity;

    public TutorialPageChangeListener(DownloadHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int i) {
        DownloadHelpActivity activity = this.activity;
        if (i == 0) {
            // 4 (INVISIBLE) hides the previous arrow but keeps its space; 8 (GONE) removes the
            // done view from layout.
            activity.getBinding().ivPrev.setVisibility(4);
            activity.getBinding().ivNext.setVisibility(0);
            activity.getBinding().doneView.setVisibility(8);
            activity.getBinding().tvAction.setText(2131886612);
        } else if (i == activity.tutorialImageIds.size() - 1) {
            activity.getBinding().ivPrev.setVisibility(0);
            activity.getBinding().ivNext.setVisibility(4);
            activity.getBinding().doneView.setVisibility(0);
            activity.getBinding().tvAction.setText(2131886615);
        } else {
            activity.getBinding().ivPrev.setVisibility(0);
            activity.getBinding().ivNext.setVisibility(0);
            activity.getBinding().doneView.setVisibility(8);
            // Middle pages get their own texts: page 1 gets one text, and every later middle page
            // shares another.
            if (i == 1) {
                activity.getBinding().tvAction.setText(2131886613);
            } else {
                activity.getBinding().tvAction.setText(2131886614);
            }
        }
        // Cancels first so a running animation does not carry on from the previous position.
        activity.getBinding().lottie.cancelAnimation();
        activity.getBinding().lottie.setVisibility(0);
        // Places the hint animation over the part of the tutorial image shown on this page.
        if (i == 0) {
            Analytics.logEvent2("Kib_tutorial_1");
            // For example, a 668-wide layout gives x = 668 * 122 / 334 = 244, and a 660-high
            // layout gives y = 660 * 63 / 330 = 126.
            activity.getBinding().lottie.setX((float) ((activity.getBinding().contentLayout.getWidth() * 122) / 334));
            activity.getBinding().lottie.setY((float) ((activity.getBinding().contentLayout.getHeight() * 63) / 330));
            activity.getBinding().lottie.playAnimation();
        } else if (i != 1) {
            // Pages beyond 3 get no branch, so the animation is only made visible, left stopped at
            // its old position, and no event is logged.
            if (i == 2) {
                Analytics.logEvent2("Kib_tutorial_3");
                activity.getBinding().lottie.setX((float) ((activity.getBinding().contentLayout.getWidth() * 193) / 334));
                activity.getBinding().lottie.setY((float) ((activity.getBinding().contentLayout.getHeight() * 54) / 330));
                activity.getBinding().lottie.playAnimation();
            } else if (i == 3) {
                Analytics.logEvent2("Kib_tutorial_4");
                activity.getBinding().lottie.setX((float) ((activity.getBinding().contentLayout.getWidth() * 229) / 334));
                activity.getBinding().lottie.setY((float) ((activity.getBinding().contentLayout.getHeight() * 220) / 330));
                activity.getBinding().lottie.playAnimation();
            }
        } else {
            Analytics.logEvent2("Kib_tutorial_2");
            activity.getBinding().lottie.setX((float) ((activity.getBinding().contentLayout.getWidth() * 220) / 334));
            activity.getBinding().lottie.setY((float) ((activity.getBinding().contentLayout.getHeight() * 126) / 330));
            activity.getBinding().lottie.playAnimation();
        }
    }
}
