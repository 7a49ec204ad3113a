package app.text

/** A matched span's description; bit 4 of flags marks one that gets no span. */
open class HtmlTagInfo(@JvmField val flags: Int)
