package A

/** A holder whose value (b) DispatchTask kind 2 reads, under its R8 name. */
class Z_2 {
    @JvmField
    var b: Any? = null
}
