package cameraimpl

import android.content.Context
import compat.CameraManagerAccess
import coordination.CameraGroupCoordinator

/** One camera by id, opened through the manager and coordinated with the others. */
class CameraDeviceHandle(
	@JvmField val context: Context,
	@JvmField val cameraId: String,
	@JvmField val manager: CameraManagerAccess,
	@JvmField val coordinator: CameraGroupCoordinator,
)
