package app.tasks

/** Where a unit load that waited for the ad config goes once the config is applied (ConfigSyncJob). */
interface TaskQueue {
    fun enqueueTask(force: Boolean, config: Any?)
}
