package webvtt

import androidx.media3.extractor.text.webvtt.WebvttCssStyle

/**
 * A WebVTT cue's text and its settings line. media3's own cue-text and settings parsers are package-private,
 * so the text is kept as written and the cue keeps the default placement.
 */
object CueTextParser
{
	@JvmStatic
	fun parseText(id: String?, markup: String, styles: List<WebvttCssStyle>): CharSequence = markup

	@JvmStatic
	fun parseSettings(settings: String, builder: CueInfoBuilder)
	{
	}
}
