/*
 * Posts a PlacementEvent on the LiveEventBus channel named after its class; a null session or a
 * null placement sends an empty string.
 */
package ads

import analytics.PlacementEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import admodel.SessionParams

class PlacementReportTask(private val adInfo: SessionParams?) {
  fun run() {
    val channel = LiveEventBus.get<Any>(PlacementEvent::class.java.name)
    val placement = adInfo?.placement ?: ""
    channel.post(PlacementEvent().apply { this.placement = placement })
  }
}
