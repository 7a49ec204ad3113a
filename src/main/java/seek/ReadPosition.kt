package seek

/** media3's extractor input: position, length and peeks. */
typealias ReadPosition = androidx.media3.extractor.ExtractorInput
