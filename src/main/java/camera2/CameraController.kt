package camera2

import java.util.concurrent.ScheduledExecutorService

/** A camera's controller: the executor that its timeouts are scheduled on. */
class CameraController(@JvmField val scheduler: ScheduledExecutorService)
