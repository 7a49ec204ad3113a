package app.billing

/** A model resource whose engine creates the instance that the tasks run on, once, on its first load. */
class MlTaskRunner(val engine: Engine) : TaskHolder() {
    var instance: Any? = null

    /** Creates the model's instance. */
    fun interface Engine {
        fun zzc(): Any?
    }
}
