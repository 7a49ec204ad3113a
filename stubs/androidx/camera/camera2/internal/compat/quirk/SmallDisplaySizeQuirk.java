// Stand-in: CameraX camera2's quirk of devices whose display size reads too small (camera-camera2 is not served here); only its class, as a Quirks key.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

public class SmallDisplaySizeQuirk implements Quirk {
}
