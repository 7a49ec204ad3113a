// Stand-in: CameraX camera2's quirk of legacy devices that need a fixed auto-exposure fps range (camera-camera2 is not served here); its range is a.
package androidx.camera.camera2.internal.compat.quirk;

import android.util.Range;

import androidx.camera.core.impl.Quirk;

public class AeFpsRangeLegacyQuirk implements Quirk {
    public Range<Integer> a;
}
