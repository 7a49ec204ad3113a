package R4

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** The Facebook SDK's crash shield: whether an object has crashed before (b), and reporting a crash of it (a). */
object a_2 {
    @JvmStatic
    fun b(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun a(o: Any, t: Throwable) = CrashShieldHandler.handleThrowable(t, o)
}
