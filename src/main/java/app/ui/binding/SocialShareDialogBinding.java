/*
 * Binds the social_share_dialog layout: an icon, a title, a content text, an OK button and a "show
 * next time" row with its check icon, all under a LinearLayout root. The inflate overloads inflate
 * unattached, optionally add the root to the parent, and then call bind. bind resolves the six
 * children in a fixed order inside a labelled block. Any missing child breaks out to a single
 * NullPointerException naming that id's resource, so no partial binding is returned. The
 * constructor is private, making inflate and bind the only ways to obtain one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the prompt that offers to open a link found on the clipboard: the app's icon and name, the message, open, and "don't show again".
 */
public final class SocialShareDialogBinding implements ViewBinding {
    /**
     * Exposed through getRoot, which returns it as a LinearLayout.
     */
    private final LinearLayout rootView;
    public final AppCompatImageView imgIcon;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView btnOk;
    public final LinearLayout llShowNextTime;
    public final AppCompatImageView ivCheck;

    private SocialShareDialogBinding(LinearLayout rootView, AppCompatImageView imgIcon, TextView tvTitle, TextView tvContent, TextView btnOk, LinearLayout llShowNextTime, AppCompatImageView ivCheck) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.btnOk = btnOk;
        this.llShowNextTime = llShowNextTime;
        this.ivCheck = ivCheck;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and no container layout params apply.
     */
    public static SocialShareDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adds the view to the parent only after inflating unattached; parent must be non-null when
     * attachToParent is true.
     */
    public static SocialShareDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.social_share_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SocialShareDialogBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks with id still set to that child's id. For example, a missing
        // btn_ok stops the search there, before ll_show_next_time and iv_check are tried.
        missingId: {
            id = R.id.img_icon;
            AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.btn_ok;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }
            id = R.id.ll_show_next_time;
            LinearLayout llShowNextTime = ViewBindings.findChildViewById(rootView, id);
            if (llShowNextTime == null) {
                break missingId;
            }
            id = R.id.iv_check;
            AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }
            // Built only after all six lookups succeed; the root must be a LinearLayout or this
            // cast throws.
            return new SocialShareDialogBinding((LinearLayout) rootView, imgIcon, tvTitle, tvContent, btnOk, llShowNextTime, ivCheck);
        }
        // Shared exit for every missing child; getResourceName converts the id left in id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
