package app.ui.binding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the cleanup category sheet (layout cleanup_options): audio, images, videos,
 * documents and other files. CleanupOptionsHolder looks the views up.
 */
public final class CleanupOptionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout chooserAudio;
    public final LinearLayout chooserImage;
    public final LinearLayout chooserMovie;
    public final LinearLayout chooserDocument;
    public final LinearLayout chooserOther;

    public CleanupOptionsBinding(LinearLayout rootView, LinearLayout chooserAudio, LinearLayout chooserImage, LinearLayout chooserMovie, LinearLayout chooserDocument, LinearLayout chooserOther) {
        this.rootView = rootView;
        this.chooserAudio = chooserAudio;
        this.chooserImage = chooserImage;
        this.chooserMovie = chooserMovie;
        this.chooserDocument = chooserDocument;
        this.chooserOther = chooserOther;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
