package app.notify2

import com.google.gson.reflect.TypeToken
import java.util.HashSet

/**
 * Subclassing fixes HashSet<Long> as TypeToken's type argument, readable through reflection.
 */
class LongSetTypeToken : TypeToken<HashSet<Long>>()
