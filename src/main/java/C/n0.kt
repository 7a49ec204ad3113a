package C

/** CameraX's preview config (R8 name) over an options bundle. DispatchTask kind 11. */
class n0(@JvmField val config: Any?)
