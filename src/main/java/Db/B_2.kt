package Db

/**
 * A holder of releasable entries (R8 name): x maps keys to them. DispatchTask kind 17. Its provider
 * role (the merged Dispatcher's get) hands out the instance it holds.
 */
class B_2(@JvmField val x: java.util.AbstractMap<*, *>?) {
    @JvmField var instance: Any? = null

    fun get(): Any? = instance
}
