package decoder

import androidx.media3.exoplayer.DecoderCounters

/** A decoder's counters: media3's DecoderCounters. */
typealias DecoderStats = DecoderCounters
