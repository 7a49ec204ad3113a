package compat

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Handler

/** The system camera manager of a context, with the handler its callbacks run on. */
class CameraManagerAccess(@JvmField val manager: CameraManager, @JvmField val handler: Handler)
{
	companion object
	{
		@JvmStatic
		fun from(context: Context, handler: Handler): CameraManagerAccess =
			CameraManagerAccess(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager, handler)
	}
}
