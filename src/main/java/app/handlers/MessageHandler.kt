package app.handlers

import android.os.Handler
import android.os.Looper

/** A main-thread handler whose messages go to [callback]; a location request keeps its timeout here. */
class MessageHandler(callback: Handler.Callback) : Handler(Looper.getMainLooper(), callback)
