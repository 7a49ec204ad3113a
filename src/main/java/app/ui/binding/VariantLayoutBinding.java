/*
 * Holds one of three view sets, each built by its own constructor, with variant set to 0, 1 or 2
 * to say which. Because root, image, title, container and footer are shared across the three
 * shapes, their declared types are wide and all but root are nullable. The static bind method
 * walks the five views of the relative-layout shape in order, recording each id before its lookup.
 * A null stops the walk, and the exception names that id; when all views are found, bind builds
 * the variant 0 binding from the RelativeLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

public final class VariantLayoutBinding implements ViewBinding {
	public final int variant;
	
	@NonNull
	public final ViewGroup root;
	
	@Nullable
	public final View container;
	
	@Nullable
	public final AppCompatImageView image;
	
	@Nullable
	public final TextView title;
	
	@Nullable
	public final View footer;
	
	/**
	 * Variant 0: the AppCompatImageView argument is stored as footer, and the relative container
	 * is stored as container.
	 */
	public VariantLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView image,
		@NonNull AppCompatImageView footer, @NonNull RelativeLayout container, @NonNull TextView title) {
		this.variant = 0;
		this.root = rootView;
		this.container = container;
		this.image = image;
		this.title = title;
		this.footer = footer;
	}
    
    /**
     * Variant 1: the FrameLayout becomes container, and the second TextView is stored as footer.
     */
    public VariantLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
        @NonNull ShapeableImageView image, @NonNull TextView title, @NonNull TextView footer) {
      this.variant = 1;
      this.root = rootView;
      this.container = container;
      this.image = image;
      this.title = title;
      this.footer = footer;
    }
	
	/**
	 * Variant 2: the first Lottie view is stored as container and the second as image.
	 */
	public VariantLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
        @NonNull LottieAnimationView container, @NonNull LottieAnimationView image,
        @NonNull TextView title, @NonNull View footer) {
      this.variant = 2;
      this.root = rootView;
      this.container = container;
      this.image = image;
      this.title = title;
      this.footer = footer;
    }
	
	@Override
	@NonNull
	public View getRoot() {
		return root;
	}
	
	@NonNull
	public static VariantLayoutBinding bind(@NonNull View rootView) {
		int id;
		// The labeled block lets every failed check fall through to one exit; a null at any depth
		// skips the return and reaches the break below.
		missingId:
		{
			id = R.id.image_view;
			ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.image_view);
			if (image != null) {
				id = R.id.backdrop_view;
				AppCompatImageView footer = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.backdrop_view);
				if (footer != null) {
					id = R.id.root_view;
					// Looked up only to confirm it exists; the binding does not keep it.
					LinearLayout rootView1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.root_view);
					if (rootView1 != null) {
						id = R.id.container_layout;
						RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.container_layout);
						if (container != null) {
							id = R.id.title_view;
							TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_view);
							if (title != null) {
								// The cast assumes rootView is a RelativeLayout, matching the
								// variant 0 constructor.
								return new VariantLayoutBinding(((RelativeLayout) rootView), image, footer, container, title);
							}
						}
					}
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
