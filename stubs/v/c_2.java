// Stand-in: camera2's DynamicRangesCompat API 33 implementation under the name R8 gave it in this build.
package v;

import android.hardware.camera2.params.DynamicRangeProfiles;

public class c_2 {
    public final DynamicRangeProfiles profiles;

    public c_2(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
