package app.crash

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {
   @JvmField
   var enabled = false

   // Backed by a WeakHashMap so tracked objects can still be garbage collected.
   @JvmField
   val trackedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

   @JvmStatic
   fun report(from: Any, error: Throwable?) {
      // Nothing is tracked or forwarded until enabled is set.
      if (!enabled) return
      // The source is tracked even when FacebookSdk.getAutoLogAppEventsEnabled() is false, so isTracked covers every report made
      // while enabled.
      trackedObjects.add(from)
      if (FacebookSdk.getAutoLogAppEventsEnabled()) {
         ExceptionAnalyzer.execute(error)
         InstrumentData.Builder.build(error, InstrumentData.Type.CrashShield).save()
      }
   }

   @JvmStatic
   fun isTracked(from: Any): Boolean {
      return trackedObjects.contains(from)
   }
}
