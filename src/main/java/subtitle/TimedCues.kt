package subtitle

/** Cues with their start and duration (media3's CuesWithTiming). */
typealias TimedCues = androidx.media3.extractor.text.CuesWithTiming
