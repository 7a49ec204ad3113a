package app.model

import java.io.File

/** Where the Facebook SDK keeps its on-device models (its ml directory). */
object ModelStorage {
    @JvmStatic
    fun getModelDirectory(): File? = com.facebook.appevents.ml.Utils.getMlDir()
}
