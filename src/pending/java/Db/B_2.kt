package Db

/** A holder of releasable entries (R8 name): x maps keys to them. DispatchTask kind 17. */
class B_2(@JvmField val x: java.util.AbstractMap<*, *>?)
