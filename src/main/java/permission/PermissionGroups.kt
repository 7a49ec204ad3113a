/*
 * Holds one fixed array of Manifest permission strings for each permission group. The arrays are
 * typed String? yet every element is a non-null constant. Because they are exposed as @JvmField
 * arrays, any caller can overwrite an element, and every later reader would see that change.
 */
package permission

import android.Manifest

/** The dangerous permissions of each Android permission group, by the group's short name. */
object PermissionGroups {
    /**
     * Each array keeps its permissions in the order written here.
     */
    @JvmField val CALENDAR = arrayOf<String?>(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    @JvmField val CAMERA = arrayOf<String?>(Manifest.permission.CAMERA)
    @JvmField val CONTACTS = arrayOf<String?>(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS)
    @JvmField val LOCATION = arrayOf<String?>(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    @JvmField val MICROPHONE = arrayOf<String?>(Manifest.permission.RECORD_AUDIO)
    /**
     * PHONE holds seven permissions; every other group holds one to five.
     */
    @JvmField val PHONE = arrayOf<String?>(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS)
    @JvmField val SENSORS = arrayOf<String?>(Manifest.permission.BODY_SENSORS)
    @JvmField val SMS = arrayOf<String?>(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS)
    @JvmField val STORAGE = arrayOf<String?>(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @JvmField val ACTIVITY_RECOGNITION = arrayOf<String?>(Manifest.permission.ACTIVITY_RECOGNITION)
}
