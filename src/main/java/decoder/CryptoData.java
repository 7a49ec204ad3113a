package decoder;

import android.media.MediaCodec;

/** The encryption data of an input buffer, as the platform codec takes it. */
public final class CryptoData {
    public final MediaCodec.CryptoInfo platformInfo = new MediaCodec.CryptoInfo();
}
