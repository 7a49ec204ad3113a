package app.camera.capture

import android.os.Handler
import android.os.Message

/** The main-thread handler's messages: message 1 recycles the resource it carries (kind 0). */
class MainHandlerCallback(private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            (msg.obj as RecyclableResource).recycle()
            return true
        }
        return false
    }
}
