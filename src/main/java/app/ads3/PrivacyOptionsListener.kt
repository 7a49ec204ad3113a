package app.ads3

import android.app.Activity
import app.ads.ActivityCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/** The settings' privacy options form closed: its error code (0 when none) goes to the callback. */
class PrivacyOptionsListener(
    val activity: Activity,
    val callback: ActivityCallback,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        callback.onResult(error?.errorCode ?: 0)
    }
}
