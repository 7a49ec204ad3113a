package A

/**
 * CameraX's image analyzer state (R8 name) that the frame task (CallbackTask kind 0) reads: L whether the use case
 * is attached, x whether the output rotation is applied to the pixels (the frame then reports 0), u the frame's
 * rotation relative to the display.
 */
class I_2(@JvmField val L: Boolean, @JvmField val x: Boolean, @JvmField val u: Int)
