package tags;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import framing.FrameFilter;
import metadata.TagMetadata;

/** Decodes an ID3 tag (media3's Id3Decoder), keeping the frames the filter chooses. */
public final class TagDecoder {
    public final FrameFilter frameFilter;

    public TagDecoder(FrameFilter frameFilter) {
        this.frameFilter = frameFilter;
    }

    /** The tag's metadata, or null when the data holds no valid tag. */
    public TagMetadata decode(int size, byte[] data) {
        Metadata metadata = new Id3Decoder(frameFilter).decode(data, size);
        return metadata == null ? null : new TagMetadata(metadata);
    }
}
