package cue

/** A subtitle cue (media3's Cue). */
typealias TextCue = androidx.media3.common.text.Cue
