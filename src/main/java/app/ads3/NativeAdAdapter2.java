/*
 * Shows and manages a native ad from MBridge handlers. bindView takes the first campaign and fills
 * a NativeAdContainer's title, description, call-to-action, media, icon and ad-choice views. It
 * registers the widget with whichever of the plain and bidding handlers exist, then places it in
 * the given container. nativeHandlers and campaigns must be set before bindView can succeed.
 * destroy releases both handlers and drops the holder. load starts a LoadSuspendLambda on a new
 * coroutine scope.
 */
package app.ads3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mbridge.msdk.nativex.view.BaseMBMediaView;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.adapters.CompositeAdapter;
import app.adapters.NativeHandlerHolder;
import app.ui.callback.CallbackDispatcher;
import app.views.NativeAdContainer;
import homelist.ImageLoadCallback;

/** Native ad adapter backed by MBridge native handlers. */
public final class NativeAdAdapter2 extends AdAdapterBase {

    /**
     * Holds the plain and the bidding handler. It is null after destroy, and bindView refuses to
     * draw while it is null.
     */
    public NativeHandlerHolder nativeHandlers;
    /**
     * Raw list of Campaign objects; only the first element is ever shown.
     */
    public List campaigns;

    public NativeAdAdapter2(CallbackDispatcher callback) {
        super(callback);
    }

    @Override
    public final boolean bindView(ViewGroup adContainer, NativeAdContainer widget) {
        // Without a context no views can be created, so binding fails early with false.
        if (widget.getContext() == null) {
            return false;
        }
        NativeHandlerHolder handlers = this.nativeHandlers;
        if (handlers == null) {
            return false;
        }

        List campaignList = this.campaigns;
        // Built with code 12 and used only as the Glide listener for the main image.
        CompositeAdapter imageCallback = new CompositeAdapter(12, handlers, campaignList);
        if (campaignList == null) {
            return false;
        }

        try {
            // getOrNull makes an empty list give false instead of throwing.
            Campaign campaign = (Campaign) CollectionsKt.getOrNull(campaignList, 0);
            if (campaign == null) {
                return false;
            }

            // Bind title
            View titleView = widget.getTitleView();
            // Each text slot is filled only when the widget's view is a TextView; views of other
            // types are left as they are.
            TextView titleTv = titleView instanceof TextView ? (TextView) titleView : null;
            if (titleTv != null) {
                titleTv.setText(campaign.getAppName());
            }

            // Bind description
            View descView = widget.getDescView();
            TextView descTv = descView instanceof TextView ? (TextView) descView : null;
            if (descTv != null) {
                descTv.setText(campaign.getAppDesc());
            }

            // Bind call-to-action
            View ctaView = widget.getCallToActionView();
            TextView ctaTv = ctaView instanceof TextView ? (TextView) ctaView : null;
            if (ctaTv != null) {
                ctaTv.setText(campaign.adCall);
            }

            // Bind media view
            ViewGroup mediaViewContainer = widget.getMediaView();
            // The icon holder and the media holder are both cleared before use.
            if (mediaViewContainer != null) {
                // Clearing first keeps repeated binds from stacking views in the same holder.
                mediaViewContainer.removeAllViews();
                // -1 by -1 is MATCH_PARENT in both directions.
                RelativeLayout.LayoutParams mediaLp = new RelativeLayout.LayoutParams(-1, -1);
                mediaLp.addRule(17);

                // A campaign without an image URL gets an MBMediaView for its video, with sound
                // off when AppContextHolder.muted is set. One with an image URL gets a plain
                // ImageView loaded through Glide.
                if (TextUtils.isEmpty(campaign.getImageUrl())) {
                    BaseMBMediaView mbMediaView = new MBMediaView(widget.getContext());
                    mbMediaView.setVideoSoundOnOff(!AppContextHolder.muted);
                    mediaViewContainer.addView(mbMediaView, mediaLp);
                    mbMediaView.setNativeAd(campaign);
                } else {
                    ImageView imageView = new ImageView(widget.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mediaViewContainer.addView(imageView, mediaLp);
                    com.bumptech.glide.Glide.with(imageView)
                            .load(campaign.getImageUrl())
                            .listener(new ImageLoadCallback(imageCallback, imageView, campaign, 2))
                            .into(imageView);
                }
            }

            // Bind ad icon
            ViewGroup adIconViewGroup = widget.getAdIconView();
            // When the campaign has no icon URL, the icon holder is left untouched and not even
            // cleared.
            if (adIconViewGroup != null && !TextUtils.isEmpty(campaign.getIconUrl())) {
                adIconViewGroup.removeAllViews();
                ImageView iconImageView = new ImageView(widget.getContext());
                iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                adIconViewGroup.addView(iconImageView, new RelativeLayout.LayoutParams(-1, -1));
                com.bumptech.glide.Glide.with(iconImageView)
                        .load(campaign.getIconUrl())
                        .into(iconImageView);
            }

            // Add MBAdChoice view
            for (int i = widget.getChildCount() - 1; i >= 0; i--) {
                if (widget.getChildAt(i) instanceof MBAdChoice) {
                    widget.removeViewAt(i);
                }
            }
            MBAdChoice adChoice = new MBAdChoice(widget.getContext());
            // Sized by the campaign's own ad-choice dimensions, pinned to the top (rule 10,
            // ALIGN_PARENT_TOP), with 15 px side margins.
            RelativeLayout.LayoutParams choiceLp = new RelativeLayout.LayoutParams(
                    campaign.getAdchoiceSizeWidth(),
                    campaign.getAdchoiceSizeHeight());
            choiceLp.addRule(10);
            choiceLp.setMargins(15, 0, 15, 0);
            widget.addView(adChoice, choiceLp);
            adChoice.setCampaign(campaign);

            // Register view with SDK handlers
            MBNativeHandler mbNativeHandler = (MBNativeHandler) handlers.nativeHandler;
            if (mbNativeHandler != null) {
                mbNativeHandler.registerView(widget, campaign);
            }

            MBBidNativeHandler mbBidNativeHandler = (MBBidNativeHandler) handlers.bidNativeHandler;
            if (mbBidNativeHandler != null) {
                mbBidNativeHandler.registerView(widget, campaign);
            }

            // Replace container with the native widget
            adContainer.removeAllViews();
            // Full width, wrap-content height.
            RelativeLayout.LayoutParams widgetLp = new RelativeLayout.LayoutParams(-1, -2);
            widgetLp.addRule(17);
            adContainer.addView(widget, widgetLp);
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    @Override
    public final void destroy() {
        NativeHandlerHolder handlers = this.nativeHandlers;
        if (handlers != null) {
            MBNativeHandler mbNativeHandler = (MBNativeHandler) handlers.nativeHandler;
            if (mbNativeHandler != null) {
                mbNativeHandler.release();
            }
            // Each handler field is nulled after release, so a second destroy skips it.
            handlers.nativeHandler = null;

            MBBidNativeHandler mbBidNativeHandler = (MBBidNativeHandler) handlers.bidNativeHandler;
            if (mbBidNativeHandler != null) {
                mbBidNativeHandler.bidRelease();
            }
            handlers.bidNativeHandler = null;
        }
        this.nativeHandlers = null;
    }

    @Override
    public final boolean needsReload() {
        // Always false, so this adapter never asks to be reloaded.
        return false;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void load(String placementId, HashMap options) {
        boolean hasAdSourceKey = options.get("h81m") instanceof String;
        xb.d_2 dispatcher = qb.Q_2.a;
        kotlinx.coroutines.CoroutineScope scope = qb.H_2.b(vb.n_2.a);
        // load returns at once. The LoadSuspendLambda receives the options, the placement and this
        // adapter, and runs on the new scope.
        qb.H_2.w(scope, null, null,
                new LoadSuspendLambda(options, placementId, this, null), 3);
    }
}
