package app.ui

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base class for fragments that need to handle snapshots
 */
abstract class SnapshotFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {

    /**
     * Returns a Bitmap snapshot of this fragment's view, none by default
     * Override this to customize how the snapshot is created
     */
    open fun createSnapshot(): Bitmap? {
        // Null means no snapshot is available.
        return null
    }

    open fun onSnapshotReleased() {

    }

    companion object {
        /**
         * Implements a safe way to capture a bitmap from a view
         */
        @JvmStatic
        fun captureBitmap(view: ViewGroup?): Bitmap? {
            // A view with zero width or height yields null instead of building a drawing cache.
            return view?.takeIf { it.width > 0 && it.height > 0 }?.run {
                buildDrawingCache()
                // The bitmap is created from the cache before destroyDrawingCache releases it.
                Bitmap.createBitmap(drawingCache).apply {
                    destroyDrawingCache()
                }
            }
        }
    }
}
