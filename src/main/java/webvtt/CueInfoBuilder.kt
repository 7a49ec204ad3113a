package webvtt

import cue.CueBuilder

/** A WebVTT cue's text and settings, turned into a cue builder. */
class CueInfoBuilder
{
	var text: CharSequence? = null

	fun toCueBuilder(): CueBuilder = CueBuilder().also { it.text = text }
}
