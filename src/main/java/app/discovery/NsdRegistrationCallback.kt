/*
 * Listens for the outcome of an NSD service registration. When registration fails, or the system
 * registers the service under a different name, it calls
 * DeviceRequestsHelper.cleanUpAdvertisementService with the registration key. Both unregistration
 * callbacks do nothing.
 */
package app.discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.facebook.devicerequests.internal.DeviceRequestsHelper

class NsdRegistrationCallback(
    private val serviceName: String,
    private val registrationKey: String
) : NsdManager.RegistrationListener {
    override fun onServiceRegistered(info: NsdServiceInfo) {
        // The system may rename the service on a conflict; treat that like a failure.
        if (serviceName != info.serviceName) {
            DeviceRequestsHelper.cleanUpAdvertisementService(registrationKey)
        }
    }

    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        DeviceRequestsHelper.cleanUpAdvertisementService(registrationKey)
    }

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {}
    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
}
