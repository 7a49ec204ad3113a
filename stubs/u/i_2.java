// Stand-in: camera2's CameraCharacteristicsCompat under the name R8 gave it in this build (a(key) reads a characteristic).
package u;

import android.hardware.camera2.CameraCharacteristics;

public class i_2 {
    private final CameraCharacteristics characteristics;

    public i_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T a(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
