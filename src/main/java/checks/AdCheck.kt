package checks

import com.airbnb.lottie.value.Keyframe

/** One keyframe of a Lottie animatable value. */
typealias AdCheck = Keyframe<*>
