/*
 * Builds and maintains a material button's background as a ripple drawable. The ripple's content
 * is an inset layer stack with a surface stroke shape below the tinted, stroked background shape,
 * and a separate shape acts as the ripple mask. updateBackground reads the fields for insets,
 * stroke, tint, ripple colour and elevation and rebuilds the whole stack. The getters pull layers
 * back out of the installed ripple so that setShapeAppearance and updateStrokeColors can change
 * them in place. Every getter returns null until updateBackground has installed a ripple.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import ripple.RippleColors;

import shape.DrawableState;
import shape.ShapeDrawable;
import shape.ShapeLayer;
import shape.ShapeModel;

import theme.SettingsFlags;

import tint.DrawableTint;

import views.ViewTags;

public final class ButtonBackgroundHelper {
    /**
     * The insets feed the InsetDrawable around the layer stack; updatePadding offsets the button's
     * padding by the top and bottom ones.
     */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode tintMode;
    public ColorStateList tintList;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public ShapeDrawable maskShape;
    public boolean checkable;
    public RippleDrawable rippleDrawable;
    public int elevation;

    /**
     * When true, the surface layer's stroke takes a colour resolved from a theme attribute instead
     * of 0.
     */
    public boolean useStrokeAttr = false;
    /**
     * When true, updatePadding adjusts padding without rebuilding the background.
     */
    public boolean paddingUpdated = false;
    public boolean pendingUpdate = false;
    public final MaterialButton button;
    public ShapeModel shapeModel;

    public ButtonBackgroundHelper(MaterialButton materialButton, ShapeModel shapeModel) {
        this.button = materialButton;
        this.shapeModel = shapeModel;
    }

    /**
     * Returns ripple layer 2 if the ripple has more than two layers, otherwise layer 1 if it has
     * more than one. With no ripple or only one layer it returns null.
     */
    public final ShapeLayer getBackgroundShape() {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            if (this.rippleDrawable.getNumberOfLayers() > 2) {
                return (ShapeLayer) this.rippleDrawable.getDrawable(2);
            }
            return (ShapeLayer) this.rippleDrawable.getDrawable(1);
        }
        return null;
    }

    // true returns the surface stroke layer, false the main background layer
    public final ShapeDrawable getShapeDrawable(boolean surface) {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            // Ripple layer 0 is the inset wrapper. Its inner LayerDrawable holds the surface at
            // index 0 and the background at index 1, the order updateBackground builds.
            return (ShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
        }
        return null;
    }

    /**
     * Keeps the model for later rebuilds and pushes it into each existing layer, skipping any
     * layer that is null.
     */
    public final void setShapeAppearance(ShapeModel shapeModel) {
        this.shapeModel = shapeModel;
        if (this.getShapeDrawable(false) != null) {
            this.getShapeDrawable(false).setShapeAppearanceModel(shapeModel);
        }
        if (this.getShapeDrawable(true) != null) {
            this.getShapeDrawable(true).setShapeAppearanceModel(shapeModel);
        }
        if (this.getBackgroundShape() != null) {
            this.getBackgroundShape().setShapeAppearanceModel(shapeModel);
        }
    }

    /**
     * Shifts top and bottom padding by the change in inset, so content keeps its distance from the
     * drawn background. For example, padding 10 with an inset changing from 6 to 4 gives 10 + 4 -
     * 6 = 8.
     */
    public final void updatePadding(int insetTop, int insetBottom) {
        MaterialButton materialButton = this.button;
        WeakHashMap weakHashMap = ViewTags.tagMap;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        // The fields are set before the rebuild so the new InsetDrawable uses the new insets.
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!this.paddingUpdated) {
            this.updateBackground();
        }
        materialButton.setPaddingRelative(paddingStart, paddingTop + insetTop - oldInsetTop, paddingEnd, paddingBottom + insetBottom - oldInsetBottom);
    }

    /**
     * Creates fresh drawables from the current fields on each call and replaces the button's
     * background, so references to the earlier layers no longer match the installed ripple.
     */
    public final void updateBackground() {
        ShapeDrawable backgroundDrawable = new ShapeDrawable(this.shapeModel);
        MaterialButton materialButton = this.button;
        backgroundDrawable.initialize(materialButton.getContext());
        DrawableTint.setTintList(backgroundDrawable, this.tintList);
        PorterDuff.Mode tintMode = this.tintMode;
        if (tintMode != null) {
            DrawableTint.setTintMode(backgroundDrawable, tintMode);
        }
        float backgroundStrokeWidth = this.strokeWidth;
        ColorStateList backgroundStrokeColor = this.strokeColor;
        backgroundDrawable.state.strokeWidth = backgroundStrokeWidth;
        backgroundDrawable.invalidateSelf();
        DrawableState backgroundState = backgroundDrawable.state;
        // Pushes a state change only when the colour reference differs, so the drawable
        // re-resolves the stroke colour for the view's current state.
        if (backgroundState.strokeColor != backgroundStrokeColor) {
            backgroundState.strokeColor = backgroundStrokeColor;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }
        ShapeDrawable surfaceDrawable = new ShapeDrawable(this.shapeModel);
        // Tint 0 is fully transparent, so this layer shows only its stroke.
        surfaceDrawable.setTint(0);
        float surfaceStrokeWidth = this.strokeWidth;
        int surfaceColor = this.useStrokeAttr ? SettingsFlags.resolveColor(2130968883, materialButton) : 0;
        surfaceDrawable.state.strokeWidth = surfaceStrokeWidth;
        surfaceDrawable.invalidateSelf();
        ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
        DrawableState surfaceState = surfaceDrawable.state;
        if (surfaceState.strokeColor != surfaceStrokeColor) {
            surfaceState.strokeColor = surfaceStrokeColor;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        // The mask is tinted -1, which is opaque white in ARGB, so the ripple is clipped to the
        // whole shape.
        DrawableTint.setTint(this.maskShape = new ShapeDrawable(this.shapeModel), -1);
        ColorStateList rippleColors = RippleColors.sanitize(this.rippleColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{surfaceDrawable, backgroundDrawable});
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        ShapeDrawable maskShape = this.maskShape;
        materialButton.setInternalBackground(this.rippleDrawable = new RippleDrawable(rippleColors, insetDrawable, maskShape));
        // Elevation is applied after the ripple is installed, to the background layer fetched back
        // out of it.
        ShapeDrawable shapeDrawable = this.getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setElevation(this.elevation);
        }
    }

    /**
     * Reapplies stroke width and colour to both layers without a rebuild. The surface layer is
     * updated only when the background layer exists, and nothing happens before the first
     * updateBackground.
     */
    public final void updateStrokeColors() {
        int noColor = 0;
        ShapeDrawable shapeDrawable = this.getShapeDrawable(false);
        ShapeDrawable shapeDrawable2 = this.getShapeDrawable(true);
        if (shapeDrawable != null) {
            float strokeWidth = this.strokeWidth;
            ColorStateList strokeColor = this.strokeColor;
            shapeDrawable.state.strokeWidth = strokeWidth;
            shapeDrawable.invalidateSelf();
            DrawableState drawableState = shapeDrawable.state;
            if (drawableState.strokeColor != strokeColor) {
                drawableState.strokeColor = strokeColor;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }
            if (shapeDrawable2 != null) {
                float surfaceStrokeWidth = this.strokeWidth;
                int surfaceColor = this.useStrokeAttr ? SettingsFlags.resolveColor(2130968883, this.button) : noColor;
                shapeDrawable2.state.strokeWidth = surfaceStrokeWidth;
                shapeDrawable2.invalidateSelf();
                ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
                DrawableState surfaceState = shapeDrawable2.state;
                if (surfaceState.strokeColor != surfaceStrokeColor) {
                    surfaceState.strokeColor = surfaceStrokeColor;
                    shapeDrawable2.onStateChange(shapeDrawable2.getState());
                }
            }
        }
    }
}
