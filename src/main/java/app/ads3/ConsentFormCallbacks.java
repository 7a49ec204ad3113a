/*
 * Receives the results of Google UMP consent loading for a ConsentManager and sends each one on
 * through CallbackDispatcher.reportConsentResult. After reporting, each handler clears the
 * manager's isLoading flag. The first argument tells success from failure, and the third marks a
 * failure that came from the consent info update rather than from loading the form.
 */
package app.ads3;

import app.ui.callback.CallbackDispatcher;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormCallbacks implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        UserMessagingPlatform.OnConsentFormLoadSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final ConsentManager owner;

    public ConsentFormCallbacks(ConsentManager owner, CallbackDispatcher dispatcher) {
        this.owner = owner;
    }


    @Override
    public void onConsentFormLoadFailure(FormError error) {
        ConsentManager manager = this.owner;

        CallbackDispatcher.reportConsentResult(false, error, false);

        manager.isLoading = false;
    }


    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        ConsentManager manager = this.owner;
        // The form is stored before the success is reported, so anything that reacts to the report
        // already finds it on the manager.
        manager.consentForm = form;

        CallbackDispatcher.reportConsentResult(true, null, false);

        manager.isLoading = false;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        ConsentManager manager = this.owner;

        CallbackDispatcher.reportConsentResult(false, error, true);

        manager.isLoading = false;
    }
}
