package P

import androidx.camera.lifecycle.ProcessCameraProvider

/** CameraX's process camera provider under its R8 name. */
typealias d_2 = ProcessCameraProvider
