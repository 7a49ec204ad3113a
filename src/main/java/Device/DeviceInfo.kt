package Device

/** The ad requests' device values (app.device.DeviceInfo) under the name the request signer reads. */
typealias DeviceInfo = app.device.DeviceInfo
