package app.ui

import androidx.lifecycle.LifecycleOwner

/** A lifecycle owner that can be released when its view is recycled. */
interface LifecycleHolder : LifecycleOwner {
    fun release()
}
