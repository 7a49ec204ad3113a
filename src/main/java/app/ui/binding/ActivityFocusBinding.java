package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the QR scan screen (FocusActivity inflates it by hand): the close, torch, tip and mode buttons,
 * the two scan lines (first and second), the container and the camera preview.
 */
public final class ActivityFocusBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivClose;
    public final AppCompatImageView ivTorch;
    public final AppCompatImageView ivTip;
    public final AppCompatImageView ivMode;
    public final AppCompatImageView ivStart;
    public final AppCompatImageView ivEnd;
    public final ConstraintLayout clContainer;
    public final PreviewView previewView;
    /** The scan lines under the names of the animator callbacks, and the torch under the analyzer's. */
    public final AppCompatImageView firstScanLine;
    public final AppCompatImageView secondScanLine;
    public final AppCompatImageView ivFlashlight;
    /** The gallery button (its view id is iv_pic) under the analyzer's name. */
    public final AppCompatImageView ivPic;

    public ActivityFocusBinding(ConstraintLayout rootView, AppCompatImageView ivClose, AppCompatImageView ivTorch,
            AppCompatImageView ivTip, AppCompatImageView ivMode, AppCompatImageView ivStart, AppCompatImageView ivEnd,
            ConstraintLayout clContainer, PreviewView previewView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivTorch = ivTorch;
        this.ivTip = ivTip;
        this.ivMode = ivMode;
        this.ivStart = ivStart;
        this.ivEnd = ivEnd;
        this.clContainer = clContainer;
        this.previewView = previewView;
        this.firstScanLine = ivStart;
        this.secondScanLine = ivEnd;
        this.ivFlashlight = ivTorch;
        this.ivPic = ivMode;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
