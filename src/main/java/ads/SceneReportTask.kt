/*
 * Posts a SceneEvent on the channel named after SceneEvent, with sceneId set to the session's
 * placement, or empty when absent.
 */
package ads

import analytics.SceneEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import admodel.SessionParams

class SceneReportTask(private val adInfo: SessionParams?) {
  fun run() {
    val channel = LiveEventBus.get<Any>(SceneEvent::class.java.name)
    val sceneId = adInfo?.placement ?: ""
    channel.post(SceneEvent().apply { this.sceneId = sceneId })
  }
}
