package app.text

/** The span a match gets; it keeps the match's description. */
class SpanDelegate(@JvmField val info: HtmlTagInfo)
