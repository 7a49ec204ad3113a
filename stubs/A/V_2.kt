package A

import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy

/** CameraX's image proxy under its R8 name, with the members the frame task (CallbackTask kind 0) calls by theirs. */
typealias V_2 = ImageProxy

/** T: the frame's image info; a and b its tag bundle and timestamp. */
fun ImageProxy.T(): ImageInfo = imageInfo
fun ImageInfo.a(): Any? = tagBundle
fun ImageInfo.b(): Long = timestamp

/** W: the frame's media image (none when the frame holds no image). */
fun ImageProxy.W(): android.media.Image? = image
