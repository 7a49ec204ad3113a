package bidi

/** Decides the text direction of a character run. */
interface TextDirectionAlgorithm {
    fun checkRtl(text: CharSequence, start: Int, count: Int): Int
}
