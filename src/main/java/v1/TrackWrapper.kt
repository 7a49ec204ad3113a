package v1

import androidx.media3.extractor.ForwardingSeekMap
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.SeekPoint
import app.web.WebSourceAdapter

/** The seek map of a stream that starts at the owner's offset: seek positions are shifted by it. */
class TrackWrapper(private val owner: WebSourceAdapter, seekMap: SeekMap, private val wrapped: SeekMap) : ForwardingSeekMap(seekMap) {
    override fun getSeekPoints(timeUs: Long): SeekMap.SeekPoints {
        val points = wrapped.getSeekPoints(timeUs)
        return SeekMap.SeekPoints(
            SeekPoint(points.first.timeUs, points.first.position + owner.offset),
            SeekPoint(points.second.timeUs, points.second.position + owner.offset)
        )
    }
}
