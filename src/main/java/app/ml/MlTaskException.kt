package app.ml

import com.google.mlkit.common.MlKitException

/** ML Kit's failure of a task that threw while it ran (code INTERNAL, 13), with that cause. */
class MlTaskException(message: String, cause: Throwable) : MlKitException(message, MlKitException.INTERNAL, cause)
