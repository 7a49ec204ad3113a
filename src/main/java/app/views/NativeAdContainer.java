package app.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The layout a native ad is drawn into: its title, text, action button, media and icon slots and
 * its "Ad" label, each one a view of the layout (null where the layout has none). The network
 * adapters fill the slots and register them with their own ad view.
 */
public class NativeAdContainer extends RelativeLayout {
    private View titleView;
    private View descView;
    private View callToActionView;
    private ViewGroup mediaView;
    private ViewGroup adIconView;
    private View adFlagView;

    public NativeAdContainer(Context context) {
        super(context);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getDescView() {
        return descView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public ViewGroup getMediaView() {
        return mediaView;
    }

    public void setMediaView(ViewGroup mediaView) {
        this.mediaView = mediaView;
    }

    public ViewGroup getAdIconView() {
        return adIconView;
    }

    public void setAdIconView(ViewGroup adIconView) {
        this.adIconView = adIconView;
    }

    public View getAdFlagView() {
        return adFlagView;
    }

    public void setAdFlagView(View adFlagView) {
        this.adFlagView = adFlagView;
    }
}
