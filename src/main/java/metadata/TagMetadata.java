package metadata;

import androidx.media3.common.Metadata;

/** The metadata decoded from an ID3 tag (media3's Metadata). */
public final class TagMetadata {
    public final Metadata metadata;

    public TagMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
}
