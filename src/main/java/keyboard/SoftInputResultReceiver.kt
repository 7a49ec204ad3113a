package keyboard

import android.os.Handler
import android.os.ResultReceiver

/** Receives the keyboard's answer to a show request; the answer is not used. */
class SoftInputResultReceiver(handler: Handler) : ResultReceiver(handler)
