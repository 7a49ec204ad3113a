/*
 * Supplies view outlines for two kinds of view, chosen by mode. Mode 0 copies the outline of a
 * Chip's x drawable, or makes the outline transparent when x is null. Any other mode builds a
 * circle around a CircleOutlineView's center, using its radius, alpha and vertical offset.
 */
package app.chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.widget.CircleOutlineView;

import app.chip.e_2;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final View target;
    public final int mode;

    public ChipOutlineProvider(View view, int mode) {
        this.mode = mode;
        this.target = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.mode) {
            case 0: {
                e_2 drawable = ((Chip) this.target).x;
                if (drawable != null) {
                    drawable.getOutline(outline);
                } else {
                    // With no drawable, alpha 0 makes the outline fully transparent.
                    outline.setAlpha(0.0f);
                }
                return;
            }
            default: {
                CircleOutlineView circleView = (CircleOutlineView) this.target;
                int[] center = circleView.center;
                // A null center leaves the outline untouched.
                if (center != null) {
                    int centerX = center[0];
                    float radius = circleView.radius;
                    int centerY = center[1];
                    // Bounds are truncated to int. For a center of (50, 40) and a radius of 10.5,
                    // the oval spans 39,29 to 60,50.
                    outline.setOval((int) (centerX - radius), (int) (centerY - radius), (int) (centerX + radius), (int) (centerY + radius));
                    // outlineAlpha is on a 0 to 255 scale and is converted to the 0 to 1 range
                    // Outline expects, so 255 gives 1.0.
                    outline.setAlpha(circleView.outlineAlpha / 255.0f);
                    outline.offset(0, circleView.outlineOffsetY);
                }
                return;
            }
        }
    }
}
