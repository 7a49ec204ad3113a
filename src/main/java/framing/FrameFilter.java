package framing;

import androidx.media3.extractor.metadata.id3.Id3Decoder;

/** Chooses which ID3 frames are decoded (media3's Id3Decoder.FramePredicate). */
public interface FrameFilter extends Id3Decoder.FramePredicate {
}
