package extractors

import java.lang.reflect.Constructor

/** Finds the constructor of an optional extractor extension; ClassNotFoundException when it is absent. */
fun interface ExtractorConstructorSource {
    @Throws(ClassNotFoundException::class)
    fun getExtractorConstructor(): Constructor<*>?
}
