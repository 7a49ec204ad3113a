package app.ui.support

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ext.setOnClick

/** A pool of row views that lists of the same screen share. */
class ViewPool(@Suppress("UNUSED_PARAMETER") kind: Int) : RecyclerView.RecycledViewPool()

/** A click that a second tap within the debounce window does not repeat. */
fun View.setOnClickThrottleFirstListener(action: (View) -> Any?) = setOnClick(action)
