/*
 * Static wrapper over EdgeEffect.onPull, the pull call used before API 31.
 */
package app.widget

import android.widget.EdgeEffect

/** EdgeEffect's pull before API 31. */
object EdgeEffectLegacy {
    @JvmStatic
    fun onPull(effect: EdgeEffect, deltaDistance: Float, displacement: Float) = effect.onPull(deltaDistance, displacement)
}
