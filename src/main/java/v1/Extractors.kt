package v1

/** Media3's extractor types under the names WebSourceAdapter (the start-offset input and output) uses. */
typealias ExtractorHost = androidx.media3.extractor.ExtractorInput
typealias ExtractorInput = androidx.media3.extractor.ExtractorInput
typealias ExtractorOutputHost = androidx.media3.extractor.ExtractorOutput
typealias ExtractorOutput = androidx.media3.extractor.SeekMap
typealias TrackOutput = androidx.media3.extractor.TrackOutput
