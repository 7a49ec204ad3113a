package playback

/** The media item mapper under the name the merged dispatcher imports. */
typealias MediaItemMapper = mapping.MediaItemMapper
