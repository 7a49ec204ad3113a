package base

import android.view.Surface

/**
 * What became of a surface handed to the camera (CameraX's SurfaceRequest.Result, whose factory is not
 * public): 0 used, 1 the request was cancelled.
 */
class SurfaceResult(@JvmField val resultCode: Int, @JvmField val surface: Surface?) : surface.SurfaceResult()
