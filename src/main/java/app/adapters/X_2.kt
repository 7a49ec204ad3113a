package app.adapters

/** A holder of the map (v) whose entries DispatchTask kind 15 releases, under its R8 name. */
class X_2 {
    @JvmField
    var v: Any? = null
}
