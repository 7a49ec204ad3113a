/*
 * Obtains the consent information for the given activity from the User Messaging Platform once, at
 * construction.
 */
package app.billing

import android.app.Activity

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentHelper(val activity: Activity) {
    val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)
}
