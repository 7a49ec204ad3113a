/*
 * Fans one camera device's state events out to several callbacks, calling each in list order with
 * the same arguments.
 */
package app.camera

import android.hardware.camera2.CameraDevice

/** One camera device callback that tells each of several callbacks in turn. */
class CombinedStateCallback(callbacks: List<CameraDevice.StateCallback>) : CameraDevice.StateCallback() {
    /**
     * Copied at construction, so later changes to the caller's list do not change who is told.
     */
    private val callbacks = ArrayList(callbacks)

    override fun onOpened(camera: CameraDevice) = callbacks.forEach { it.onOpened(camera) }
    override fun onClosed(camera: CameraDevice) = callbacks.forEach { it.onClosed(camera) }
    override fun onDisconnected(camera: CameraDevice) = callbacks.forEach { it.onDisconnected(camera) }
    override fun onError(camera: CameraDevice, error: Int) = callbacks.forEach { it.onError(camera, error) }
}
