package app.ext

import android.view.View
import app.ui.DebouncedClickListener

/** Clicks through [DebouncedClickListener]: a second click within 500 ms is dropped. */
fun View.setOnClick(action: (View) -> Any?) {
    setOnClickListener(DebouncedClickListener { action(it) })
}

/** The same click for an action that answers nothing, such as a lambda that returns early. */
@JvmName("setOnClickUnit")
fun View.setOnClick(action: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener { action(it) })
}
