package app.delegate

/** A value handed on with the tag saying what it is for (the garbage tree's data source is tag 13). */
class TaggedDelegate(@JvmField val value: Any?, @JvmField val tag: Int)
