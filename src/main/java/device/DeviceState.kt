package device

import app.device.DeviceInfo

/** The device's resources as the bidder weighs them. */
object DeviceState {
    /** A low-memory device, which loads fewer ads. */
    @JvmStatic
    fun isLimited(): Boolean = DeviceInfo.isLowMemory()
}
