package app.crash

import app.errors.ErrorAnalyzer
import app.report.ReportType
import com.bumptech.glide.c_2
import com.facebook.O_2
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
      // The source is tracked even when O_2.c() is false, so isTracked covers every report made
      // while enabled.
      trackedObjects.add(from)
      if (O_2.c()) {
         ErrorAnalyzer.analyze(error)
         c_2.h(error, ReportType.CrashShield).b()
      }
   }

   @JvmStatic
   fun isTracked(from: Any): Boolean {
      return trackedObjects.contains(from)
   }
}
