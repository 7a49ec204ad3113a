/*
 * Wraps EdgeEffect's API 31 pull-distance calls as static methods for Java callers.
 */
package app.widget

import android.widget.EdgeEffect

/** EdgeEffect's pull distance calls of API 31. */
object EdgeEffectApi31 {
    @JvmStatic
    fun getDistance(effect: EdgeEffect): Float = effect.distance

    /**
     * Returns how much of deltaDistance the effect consumed.
     */
    @JvmStatic
    fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float =
        effect.onPullDistance(deltaDistance, displacement)
}
