package extractor;

import androidx.media3.extractor.MpegAudioUtil;

/** MPEG audio frame headers (media3's MpegAudioUtil). */
public final class HeaderParser {
    private HeaderParser() {
    }

    /** The frame's size in bytes, or -1 when the word is no valid frame header. */
    public static int frameSize(int headerData) {
        return MpegAudioUtil.getFrameSize(headerData);
    }
}
