/*
 * Margin layout params for ChipGroup children, adding nothing new. The constructors cover XML
 * inflation, copying existing params, and explicit width and height.
 */
package app.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChipGroupLayoutParams
        extends ViewGroup.MarginLayoutParams {
    public ChipGroupLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChipGroupLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ChipGroupLayoutParams(int width, int height) {
        super(width, height);
    }
}
