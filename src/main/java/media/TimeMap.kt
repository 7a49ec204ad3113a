package media

/** media3's 90 kHz timestamp adjuster. */
typealias TimeMap = androidx.media3.common.util.TimestampAdjuster
