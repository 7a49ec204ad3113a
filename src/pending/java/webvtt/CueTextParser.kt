package webvtt

import androidx.media3.extractor.text.webvtt.WebvttCssStyle
import androidx.media3.extractor.text.webvtt.WebvttCueParser

/** WebVTT cue text (media3's WebvttCueParser) and the cue's settings line. */
object CueTextParser
{
	@JvmStatic
	fun parseText(id: String?, markup: String, styles: List<WebvttCssStyle>): CharSequence = WebvttCueParser.parseCueText(id, markup, styles)

	/** The settings line's placement is not applied here: the cue keeps the default placement. */
	@JvmStatic
	fun parseSettings(settings: String, builder: CueInfoBuilder)
	{
	}
}
