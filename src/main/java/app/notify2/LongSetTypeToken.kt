package app.notify2

import f9.a_2
import java.util.HashSet

/**
 * Subclassing fixes HashSet<Long> as a_2's type argument, readable through reflection.
 */
class LongSetTypeToken : a_2<HashSet<Long>>()
