package app.download.list;

import androidx.viewpager2.widget.ViewPager2;

import com.peldevo.web.smart.browser.ui.download.DownloadHelpActivity;

import app.analytics3.Analytics;
import app.ui.binding.BrowserBinding2;

public final class TutorialPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final DownloadHelpActivity activity;

    public TutorialPageChangeListener(DownloadHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int i) {
        DownloadHelpActivity activity = this.activity;
        // 4 is INVISIBLE (keeps its space), 8 is GONE, 0 is VISIBLE. With a single page, the
        // first-page layout wins because page 0 is checked first.
        if (i == 0) {
            ((BrowserBinding2) activity.getBinding()).backButton.setVisibility(4);
            ((BrowserBinding2) activity.getBinding()).nextButton.setVisibility(0);
            ((BrowserBinding2) activity.getBinding()).doneButton.setVisibility(8);
            ((BrowserBinding2) activity.getBinding()).actionButton.setText(2131886612);
        } else if (i == activity.tutorialImageIds.size() - 1) {
            ((BrowserBinding2) activity.getBinding()).backButton.setVisibility(0);
            ((BrowserBinding2) activity.getBinding()).nextButton.setVisibility(4);
            ((BrowserBinding2) activity.getBinding()).doneButton.setVisibility(0);
            ((BrowserBinding2) activity.getBinding()).actionButton.setText(2131886615);
        } else {
            ((BrowserBinding2) activity.getBinding()).backButton.setVisibility(0);
            ((BrowserBinding2) activity.getBinding()).nextButton.setVisibility(0);
            ((BrowserBinding2) activity.getBinding()).doneButton.setVisibility(8);
            // Middle pages use one label for page 1 and another for every later middle page.
            if (i == 1) {
                ((BrowserBinding2) activity.getBinding()).actionButton.setText(2131886613);
            } else {
                ((BrowserBinding2) activity.getBinding()).actionButton.setText(2131886614);
            }
        }
        ((BrowserBinding2) activity.getBinding()).animationView.c();
        ((BrowserBinding2) activity.getBinding()).animationView.setVisibility(0);
        // Places the hint animation over the part of the tutorial image shown on this page.
        if (i == 0) {
            // Offsets are fractions of a 334 by 330 grid, divided as ints before the float cast.
            // Example: width 668 gives x = 668*122/334 = 244.
            Analytics.logEvent2("Kib_tutorial_1");
            ((BrowserBinding2) activity.getBinding()).animationView.setX((float) ((((BrowserBinding2) activity.getBinding()).containerView.getWidth() * 122) / 334));
            ((BrowserBinding2) activity.getBinding()).animationView.setY((float) ((((BrowserBinding2) activity.getBinding()).containerView.getHeight() * 63) / 330));
            ((BrowserBinding2) activity.getBinding()).animationView.e();
        } else if (i != 1) {
            // Pages past 3 log nothing and leave the animation where it was.
            if (i == 2) {
                Analytics.logEvent2("Kib_tutorial_3");
                ((BrowserBinding2) activity.getBinding()).animationView.setX((float) ((((BrowserBinding2) activity.getBinding()).containerView.getWidth() * 193) / 334));
                ((BrowserBinding2) activity.getBinding()).animationView.setY((float) ((((BrowserBinding2) activity.getBinding()).containerView.getHeight() * 54) / 330));
                ((BrowserBinding2) activity.getBinding()).animationView.e();
            } else if (i == 3) {
                Analytics.logEvent2("Kib_tutorial_4");
                ((BrowserBinding2) activity.getBinding()).animationView.setX((float) ((((BrowserBinding2) activity.getBinding()).containerView.getWidth() * 229) / 334));
                ((BrowserBinding2) activity.getBinding()).animationView.setY((float) ((((BrowserBinding2) activity.getBinding()).containerView.getHeight() * 220) / 330));
                ((BrowserBinding2) activity.getBinding()).animationView.e();
            }
        } else {
            Analytics.logEvent2("Kib_tutorial_2");
            ((BrowserBinding2) activity.getBinding()).animationView.setX((float) ((((BrowserBinding2) activity.getBinding()).containerView.getWidth() * 220) / 334));
            ((BrowserBinding2) activity.getBinding()).animationView.setY((float) ((((BrowserBinding2) activity.getBinding()).containerView.getHeight() * 126) / 330));
            ((BrowserBinding2) activity.getBinding()).animationView.e();
        }
    }
}
