/*
 * Holds the debug screen's root and thirty-eight views in final fields, each set once by the
 * constructor from views the caller has found, and getRoot returns the root. Nothing here inflates
 * the layout, checks for null or reacts to clicks.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.peldevo.web.smart.browser.ui.start.WavyLoadingTextView;

/**
 * View binding of the debug screen (layout activity_test): its toggle and action buttons, the GDPR
 * test id field, the back button, the wavy loading text and the user id. TestActivity looks the
 * views up.
 */
public final class ActivityTestBinding implements ViewBinding {
    /**
     * Filled from the constructor's first parameter, which is named root rather than rootView.
     */
    private final LinearLayout rootView;
    /**
     * The thirty-four buttons run in alphabetical order of their names, from btnAdweb to btnXhr,
     * and the constructor takes them in the same order.
     */
    public final Button btnAdweb;
    public final Button btnCrash;
    public final Button btnDelayInsert;
    public final Button btnDplkClean;
    public final Button btnDplkDownload;
    public final Button btnDplkNews;
    public final Button btnDplkTask;
    public final Button btnDplkVirus;
    public final Button btnDplkWeather;
    public final Button btnFocusEmail;
    public final Button btnFocusPhone;
    public final Button btnFocusText;
    public final Button btnFocusUrl;
    public final Button btnFocusWifi;
    public final Button btnJustNative;
    public final Button btnJustOpen;
    public final Button btnJustShowPrivacy;
    public final Button btnLottie;
    public final Button btnNewsMid;
    public final Button btnNewsStart;
    public final Button btnNoShowFront;
    public final Button btnNotify;
    public final Button btnPreloadInsert;
    public final Button btnPreloadOpen;
    public final Button btnResetGdpr;
    public final Button btnScore;
    public final Button btnShowDefaultBrowserDialog;
    public final Button btnShowNotifyDialog;
    public final Button btnShowOpenNative;
    public final Button btnShowScore;
    public final Button btnTestTopon;
    public final Button btnVConsole;
    public final Button btnVip;
    public final Button btnXhr;
    /**
     * tvUserId is a TextView, so a Button or the EditText passed in its slot still compiles;
     * etGdprId needs an EditText, which a Button is not.
     */
    public final EditText etGdprId;
    /**
     * ivTitleBack is the only AppCompatImageView, so its slot rejects any button or text view.
     */
    public final AppCompatImageView ivTitleBack;
    /**
     * Typed by the app's own WavyLoadingTextView, so only a view of that class fits this argument.
     */
    public final WavyLoadingTextView loadingText;
    public final TextView tvUserId;

    /**
     * With thirty-four Button parameters in a row, the compiler cannot catch two swapped buttons.
     * Passing btnNotify's view in btnNoShowFront's slot would leave each field holding the other's
     * view, so a listener set on one would fire from the other button. Keep each argument in the
     * same place as its field.
     */
    public ActivityTestBinding(LinearLayout root, Button btnAdweb, Button btnCrash, Button btnDelayInsert, Button btnDplkClean, Button btnDplkDownload, Button btnDplkNews, Button btnDplkTask, Button btnDplkVirus, Button btnDplkWeather, Button btnFocusEmail, Button btnFocusPhone, Button btnFocusText, Button btnFocusUrl, Button btnFocusWifi, Button btnJustNative, Button btnJustOpen, Button btnJustShowPrivacy, Button btnLottie, Button btnNewsMid, Button btnNewsStart, Button btnNoShowFront, Button btnNotify, Button btnPreloadInsert, Button btnPreloadOpen, Button btnResetGdpr, Button btnScore, Button btnShowDefaultBrowserDialog, Button btnShowNotifyDialog, Button btnShowOpenNative, Button btnShowScore, Button btnTestTopon, Button btnVConsole, Button btnVip, Button btnXhr, EditText etGdprId, AppCompatImageView ivTitleBack, WavyLoadingTextView loadingText, TextView tvUserId) {
        this.rootView = root;
        this.btnAdweb = btnAdweb;
        this.btnCrash = btnCrash;
        this.btnDelayInsert = btnDelayInsert;
        this.btnDplkClean = btnDplkClean;
        this.btnDplkDownload = btnDplkDownload;
        this.btnDplkNews = btnDplkNews;
        this.btnDplkTask = btnDplkTask;
        this.btnDplkVirus = btnDplkVirus;
        this.btnDplkWeather = btnDplkWeather;
        this.btnFocusEmail = btnFocusEmail;
        this.btnFocusPhone = btnFocusPhone;
        this.btnFocusText = btnFocusText;
        this.btnFocusUrl = btnFocusUrl;
        this.btnFocusWifi = btnFocusWifi;
        this.btnJustNative = btnJustNative;
        this.btnJustOpen = btnJustOpen;
        this.btnJustShowPrivacy = btnJustShowPrivacy;
        this.btnLottie = btnLottie;
        this.btnNewsMid = btnNewsMid;
        this.btnNewsStart = btnNewsStart;
        this.btnNoShowFront = btnNoShowFront;
        this.btnNotify = btnNotify;
        this.btnPreloadInsert = btnPreloadInsert;
        this.btnPreloadOpen = btnPreloadOpen;
        this.btnResetGdpr = btnResetGdpr;
        this.btnScore = btnScore;
        this.btnShowDefaultBrowserDialog = btnShowDefaultBrowserDialog;
        this.btnShowNotifyDialog = btnShowNotifyDialog;
        this.btnShowOpenNative = btnShowOpenNative;
        this.btnShowScore = btnShowScore;
        this.btnTestTopon = btnTestTopon;
        this.btnVConsole = btnVConsole;
        this.btnVip = btnVip;
        this.btnXhr = btnXhr;
        this.etGdprId = etGdprId;
        this.ivTitleBack = ivTitleBack;
        this.loadingText = loadingText;
        this.tvUserId = tvUserId;
    }

    /**
     * Returns LinearLayout rather than View, so callers can use layout methods on the root without
     * a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
