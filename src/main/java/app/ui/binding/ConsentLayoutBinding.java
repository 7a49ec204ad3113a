/*
 * inflate builds the consent_layout tree and always passes it to bind. bind looks up twenty-one
 * child views by id in a fixed order and calls the private constructor only when every one is
 * present, so every field of an instance is non-null. The first absent view ends binding with a
 * NullPointerException whose message names its resource. getRoot hands back the same LinearLayout
 * root that bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the settings ("Me") sheet: account, search engine, language, default browser, clear data, link detection, privacy choices, about, feedback, VIP.
 */
public final class ConsentLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Bound from btn_cancel as an AppCompatImageView. A view of another class under that id makes
     * the assignment in bind throw ClassCastException.
     */
    public final AppCompatImageView btnCancel;
    public final LinearLayout llAccount;
    public final ShapeableImageView ivAccountPhoto;
    public final TextView tvAccountName;
    public final TextView tvAccountId;
    public final ConstraintLayout clPay;
    public final LinearLayout llSearchEngine;
    public final LinearLayout llProvider;
    public final AppCompatImageView ivProviderEngine;
    public final TextView tvProviderEngineName;
    public final LinearLayout llLanguage;
    public final TextView tvLanguageValue;
    public final LinearLayout llSetDefault;
    /**
     * vSetDefault and vCmp are typed as plain View, so bind accepts any view class for them.
     * Callers can use only View methods on them without a cast.
     */
    public final View vSetDefault;
    public final LinearLayout llClearCache;
    public final LinearLayout llLinkDetection;
    /**
     * The switch is a separate field from its row llLinkDetection. The two are looked up
     * independently, and both must exist.
     */
    public final SwitchCompat swLinkDetection;
    public final LinearLayout llCmp;
    public final View vCmp;
    public final LinearLayout llAbout;
    public final LinearLayout llFeedback;

    /**
     * Private, so bind is the only caller, and it passes twenty-one views it has already checked
     * for null. Ten of them are LinearLayouts, so the argument order in bind must match this
     * parameter list exactly. A swap still compiles and binds the wrong rows.
     */
    private ConsentLayoutBinding(LinearLayout rootView, AppCompatImageView btnCancel, LinearLayout llAccount, ShapeableImageView ivAccountPhoto, TextView tvAccountName, TextView tvAccountId, ConstraintLayout clPay, LinearLayout llSearchEngine, LinearLayout llProvider, AppCompatImageView ivProviderEngine, TextView tvProviderEngineName, LinearLayout llLanguage, TextView tvLanguageValue, LinearLayout llSetDefault, View vSetDefault, LinearLayout llClearCache, LinearLayout llLinkDetection, SwitchCompat swLinkDetection, LinearLayout llCmp, View vCmp, LinearLayout llAbout, LinearLayout llFeedback) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.llAccount = llAccount;
        this.ivAccountPhoto = ivAccountPhoto;
        this.tvAccountName = tvAccountName;
        this.tvAccountId = tvAccountId;
        this.clPay = clPay;
        this.llSearchEngine = llSearchEngine;
        this.llProvider = llProvider;
        this.ivProviderEngine = ivProviderEngine;
        this.tvProviderEngineName = tvProviderEngineName;
        this.llLanguage = llLanguage;
        this.tvLanguageValue = tvLanguageValue;
        this.llSetDefault = llSetDefault;
        this.vSetDefault = vSetDefault;
        this.llClearCache = llClearCache;
        this.llLinkDetection = llLinkDetection;
        this.swLinkDetection = swLinkDetection;
        this.llCmp = llCmp;
        this.vCmp = vCmp;
        this.llAbout = llAbout;
        this.llFeedback = llFeedback;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root detached for the caller to attach.
     */
    public static ConsentLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the root is added to parent by hand when
     * attachToParent is true. A true flag with a null parent therefore throws
     * NullPointerException. Passing parent still lets the inflater build layout params for the
     * root.
     */
    public static ConsentLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts rootView to LinearLayout only at the end, after all lookups pass. A root of another
     * class therefore throws ClassCastException even when every child is found.
     */
    public static ConsentLayoutBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks out of this block to the single throw below. Because id is
        // reassigned before each lookup, it then holds the id of the first absent view. If, say,
        // llLanguage is found but tv_language_value is not, id equals R.id.tv_language_value and
        // the remaining nine lookups are skipped.
        missingId: {
            id = R.id.btn_cancel;
            AppCompatImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.ll_account;
            LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
            if (llAccount == null) {
                break missingId;
            }
            id = R.id.iv_account_photo;
            ShapeableImageView ivAccountPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivAccountPhoto == null) {
                break missingId;
            }
            id = R.id.tv_account_name;
            TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountName == null) {
                break missingId;
            }
            id = R.id.tv_account_id;
            TextView tvAccountId = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountId == null) {
                break missingId;
            }
            id = R.id.cl_pay;
            ConstraintLayout clPay = ViewBindings.findChildViewById(rootView, id);
            if (clPay == null) {
                break missingId;
            }
            id = R.id.ll_search_engine;
            LinearLayout llSearchEngine = ViewBindings.findChildViewById(rootView, id);
            if (llSearchEngine == null) {
                break missingId;
            }
            id = R.id.ll_provider;
            LinearLayout llProvider = ViewBindings.findChildViewById(rootView, id);
            if (llProvider == null) {
                break missingId;
            }
            id = R.id.iv_provider_engine;
            AppCompatImageView ivProviderEngine = ViewBindings.findChildViewById(rootView, id);
            if (ivProviderEngine == null) {
                break missingId;
            }
            id = R.id.tv_provider_engine_name;
            TextView tvProviderEngineName = ViewBindings.findChildViewById(rootView, id);
            if (tvProviderEngineName == null) {
                break missingId;
            }
            id = R.id.ll_language;
            LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
            if (llLanguage == null) {
                break missingId;
            }
            id = R.id.tv_language_value;
            TextView tvLanguageValue = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageValue == null) {
                break missingId;
            }
            id = R.id.ll_set_default;
            LinearLayout llSetDefault = ViewBindings.findChildViewById(rootView, id);
            if (llSetDefault == null) {
                break missingId;
            }
            id = R.id.v_set_default;
            View vSetDefault = ViewBindings.findChildViewById(rootView, id);
            if (vSetDefault == null) {
                break missingId;
            }
            id = R.id.ll_clear_cache;
            LinearLayout llClearCache = ViewBindings.findChildViewById(rootView, id);
            if (llClearCache == null) {
                break missingId;
            }
            id = R.id.ll_link_detection;
            LinearLayout llLinkDetection = ViewBindings.findChildViewById(rootView, id);
            if (llLinkDetection == null) {
                break missingId;
            }
            id = R.id.sw_link_detection;
            SwitchCompat swLinkDetection = ViewBindings.findChildViewById(rootView, id);
            if (swLinkDetection == null) {
                break missingId;
            }
            id = R.id.ll_cmp;
            LinearLayout llCmp = ViewBindings.findChildViewById(rootView, id);
            if (llCmp == null) {
                break missingId;
            }
            id = R.id.v_cmp;
            View vCmp = ViewBindings.findChildViewById(rootView, id);
            if (vCmp == null) {
                break missingId;
            }
            id = R.id.ll_about;
            LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
            if (llAbout == null) {
                break missingId;
            }
            id = R.id.ll_feedback;
            LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llFeedback == null) {
                break missingId;
            }
            // Reached only when all twenty-one views were found.
            return new ConsentLayoutBinding((LinearLayout) rootView, btnCancel, llAccount, ivAccountPhoto, tvAccountName, tvAccountId, clPay, llSearchEngine, llProvider, ivProviderEngine, tvProviderEngineName, llLanguage, tvLanguageValue, llSetDefault, vSetDefault, llClearCache, llLinkDetection, swLinkDetection, llCmp, vCmp, llAbout, llFeedback);
        }
        // Runs only after a break. getResourceName turns the numeric id into a readable resource
        // name, and itself throws Resources.NotFoundException if the id is not a known resource.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
