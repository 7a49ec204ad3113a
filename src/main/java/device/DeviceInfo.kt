package device

/** The ad requests' device values (app.device.DeviceInfo) under the package its readers import. */
typealias DeviceInfo = app.device.DeviceInfo
