/*
 * Keeps one shared consent state: the UMP ConsentInformation, the loaded form, and the flags that
 * ConsentFormCallbacks updates. getInstance creates the single instance on its first call and
 * returns that same object afterwards.
 */
package app.ads3;

import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {
    public static ConsentManager instance;
    public final Context appContext;
    public final ConsentInformation consentInformation;

    public volatile ConsentForm consentForm;
    public volatile boolean isLoading = false;
    public volatile boolean formShown = false;
    public long lastLoadTime = 0L;
    public volatile boolean updatePending = false;

    public ConsentManager(Context context) {
        // Keeps the application context rather than the one passed in, so the static instance does
        // not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Once the instance exists, the context argument of later calls is ignored.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }


    /**
     * True only when UMP reports that privacy options are REQUIRED; NOT_REQUIRED and UNKNOWN both
     * give false.
     */
    public final boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
