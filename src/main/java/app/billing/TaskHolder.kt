package app.billing

import java.util.concurrent.atomic.AtomicBoolean

/** An ML Kit model resource as its task queue runs it: loaded once before the first task. */
open class TaskHolder {
    val loaded = AtomicBoolean(false)
}
