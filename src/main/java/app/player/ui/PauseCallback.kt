package app.player.ui

import android.webkit.ValueCallback

/** Hands the result of the page's play() (kind 0) or pause() (kind 1) script to the caller's callback. */
class PauseCallback(val kind: Int, val callback: (Any?) -> Any?) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        callback(value)
    }
}
