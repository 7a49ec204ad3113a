package ta

import android.os.IInterface

/** The vendor OAID service (com.uodis.opendevice.aidl.OpenDeviceIdentifierService). */
interface IOpenDeviceIdentifier : IInterface
