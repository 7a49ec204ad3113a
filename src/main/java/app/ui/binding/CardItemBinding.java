/*
 * Holds typed references to the card views of one inflated item layout, so callers can skip
 * repeated lookups. The static inflate method inflates the layout detached from its parent. It
 * then looks up each required child in a fixed order, recording the id of the current lookup
 * before it runs. The first lookup that returns null stops the chain, and that recorded id becomes
 * a resource name in the exception message. On success the root is cast to FrameLayout and passed,
 * with the image, title and subtitle, to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;
import np.NPFog;

/**
 * View binding implementation for item card that contains an image
 * view, title view, and subtitle view.
 */
public final class CardItemBinding implements ViewBinding {
    /**
     * Top-level view of the inflated layout, which inflate casts to FrameLayout; getRoot returns
     * it.
     */
    @NonNull
    public final FrameLayout root;
    
    @NonNull
    public final ShapeableImageView image;
    
    @NonNull
    public final TextView title;
    
    /**
     * Bound by inflate from R.id.title_view.
     */
    @NonNull
    public final TextView subtitle;
    
    /**
     * Stores the four views as given; inflate calls it only after every lookup has returned
     * non-null.
     */
    public CardItemBinding(
        @NonNull FrameLayout root,
        @NonNull ShapeableImageView image,
        @NonNull TextView title,
        @NonNull TextView subtitle
    ) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
    
    /**
     * Inflates the layout, whose id is decoded first, without attaching it to {@code parent}
     * and binds its views.
     *
     * @param inflater the {@link LayoutInflater} to inflate the layout of the view.
     * @param parent   the {@link ViewGroup} used as parent while inflating.
     * @return {@link CardItemBinding} instance.
     */
    @NonNull
    public static CardItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent
    ) {
        // Passing false for attachToRoot lets parent supply layout params without adding the view
        // to it, so the caller must add the returned root itself.
        final View root = inflater.inflate(NPFog.d(2101684636), parent, false);
        
        // id always names the view being looked up, so a failed lookup reports exactly that view;
        // for example, if card_image is missing, id still holds R.id.card_image when the chain
        // ends.
        int id = R.id.image_section;
        
        final CardView imageSection = (CardView) ViewBindings.findChildViewById(root, R.id.image_section);
        
        // The two section cards and the wrapper are checked for presence only and are not kept in
        // the binding.
        if (imageSection != null) {
            id = R.id.info_section;
            
            final CardView infoSection = (CardView) ViewBindings.findChildViewById(root, R.id.info_section);
            
            if (infoSection != null) {
                id = R.id.card_image;
                
                final ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.card_image);
                
                if (image != null) {
                    id = R.id.root_wrapper;
                    
                    final LinearLayout wrapper = (LinearLayout) ViewBindings.findChildViewById(root, R.id.root_wrapper);
                    
                    if (wrapper != null) {
                        id = R.id.title_text;
                        
                        final TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title_text);
                        
                        if (title != null) {
                            id = R.id.title_view;
                            
                            final TextView subtitle = (TextView) ViewBindings.findChildViewById(root, R.id.title_view);
                            
                            if (subtitle != null) {
                                // The cast assumes the layout's top-level view is a FrameLayout;
                                // any other root type throws ClassCastException here.
                                return new CardItemBinding(((FrameLayout) root), image, title, subtitle);
                            }
                        }
                    }
                }
            }
        }
        
        // Reached only when some lookup returned null; getResourceName turns the int id into a
        // readable package:type/name string.
        final String missingId = root.getResources().getResourceName(id);
        
        // A missing view fails fast with an unchecked exception instead of returning a partial
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
