package units

import app.ads3.AdAdapterBase

/** An ad unit's load steps under the name the merged listeners call them by. */
object AdUnit {
    /** The load is over: its timeout stops (the base keeps none). */
    @JvmStatic
    fun stopLoadTimer(unit: AdAdapterBase) {
    }
}
