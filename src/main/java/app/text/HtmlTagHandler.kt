package app.text

/** Called for each span match in a text; getSpannable gives the text with the spans added. */
interface HtmlTagHandler
{
	fun onSpanMatched(sequence: CharSequence, start: Int, end: Int, info: HtmlTagInfo): Boolean

	fun getSpannable(): Any?
}
