// camera2's DynamicRangesCompat default (standard dynamic range only) under the name R8 gave it in this build.
package v

import app.ads3.CallbackDispatcher

object d_2 {
    @JvmField val a = CallbackDispatcher(null, 12)
}
