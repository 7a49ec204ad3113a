package media

import androidx.media3.extractor.Extractor

/** A media container extractor: media3's Extractor. */
typealias StreamExtractor = Extractor
