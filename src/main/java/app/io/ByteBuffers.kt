package app.io

import com.bumptech.glide.util.ByteBufferUtil
import java.nio.ByteBuffer

/** The buffer helpers the image readers use. */
object ByteBuffers {
    /** Sets the buffer's position back to 0 and hands it back: Glide's ByteBufferUtil.rewind. */
    @JvmStatic
    fun rewind(buffer: ByteBuffer): ByteBuffer = ByteBufferUtil.rewind(buffer)
}
