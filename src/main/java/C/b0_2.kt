package C

/** CameraX's lens facing camera filter (R8 name): a is the lens facing. DispatchTask kind 11. */
class b0_2(@JvmField val a: Int)
