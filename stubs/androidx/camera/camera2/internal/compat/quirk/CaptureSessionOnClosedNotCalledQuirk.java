// Stand-in: CameraX camera2's quirk of devices whose capture session is not told it closed (camera-camera2 is not served here); only its class, as a Quirks key.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

public class CaptureSessionOnClosedNotCalledQuirk implements Quirk {
}
