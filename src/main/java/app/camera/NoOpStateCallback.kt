package app.camera

import android.hardware.camera2.CameraDevice

/** A camera device callback that does nothing (for an empty list of callbacks). */
class NoOpStateCallback : CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) {}
    override fun onDisconnected(camera: CameraDevice) {}
    override fun onError(camera: CameraDevice, error: Int) {}
}
