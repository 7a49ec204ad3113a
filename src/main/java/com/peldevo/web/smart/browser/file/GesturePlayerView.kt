/*
 * Extends a Media3 PlayerView with touch gestures: horizontal drags seek, vertical drags step
 * window brightness on the left half and volume on the right half, a double tap toggles playback
 * and a single tap toggles the controller. onTouchEvent feeds each event of an active touch to a
 * GestureDetector that calls back into this class. On lift, onTouchEvent undoes what onScroll set
 * up: it resumes paused playback, re-enables controller auto-show and clears the indicator or
 * schedules its removal. Each drag locks to the first axis whose accumulated distance passes a
 * threshold, and onDown clears that lock for the next gesture.
 */
package com.peldevo.web.smart.browser.file

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import media.IconUpdateListener
import androidx.media3.common.Player
import np.NPFog
import app.player.ActivityHolder
import app.player.ScrollDirection
import app.player.VolumeController
import app.attribution.GradientRunnable
import app.billing.AppHelper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class GesturePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PlayerView(context, attrs, 0), GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * Distance accumulated on each axis since the last applied step. A value of 0 means the
     * gesture has not yet delivered its first scroll event. After each step the value drops to
     * 0.0001 instead of 0, so that not-armed state is not entered again.
     */
    private var verticalDistance = 0f
    private var horizontalDistance = 0f

    private var touchIsActive = false
    /**
     * When true, onScroll and onDoubleTap return false at once, so seek, brightness, volume and
     * play/pause gestures are ignored; single taps still toggle the controller.
     */
    var isLocked = false
    /**
     * basePosition and duration are read from the player when a horizontal seek starts; distance
     * is the total offset in ms applied to basePosition so far in that gesture.
     */
    private var basePosition: Long = 0
    private var distance: Long = 0
    private var duration: Long = 0

    /**
     * Set when a seek starts while the controller is not fully visible, so that the lift in
     * onTouchEvent hides the controller again.
     */
    private var continuePlayback = false
    /**
     * True when the vertical gesture began at brightness level 0 or below, or with no brightness
     * holder; only then may a downward drag go past level 0 to -1.
     */
    private var minBrightnessReached: Boolean = false

    /**
     * true while playback is paused by a seek gesture, so that onTouchEvent can resume it on lift;
     * it is set back to null afterwards.
     */
    var restorePlayState: Boolean? = null
        private set

    private var brightnessControl: ActivityHolder? = null

    private val gestureDetector: GestureDetector = GestureDetector(context, this)

    private var scrollDirection = ScrollDirection.UNKNOWN

    private val edgeMargin: Float = AppHelper.dpToPx(24)
    /**
     * scrollThreshold picks a direction and paces vertical steps; once the drag is locked
     * horizontal, the smaller secondaryScrollThreshold is enough for each further seek step.
     */
    private val scrollThreshold: Float = AppHelper.dpToPx(16)
    private val secondaryScrollThreshold: Float = AppHelper.dpToPx(8)
    /**
     * Milliseconds moved per unit of seek speed; since the speed is clamped to 0.5..10, each step
     * moves 500..10000 ms.
     */
    private val seekSpeedFactor = 1000L

    /**
     * Reused by onLayout so that no Rect is allocated on each layout pass.
     */
    private val visibleRectangle = Rect()

    private val hideIconTask = GradientRunnable(this, 10)

    private val iconListener = IconUpdateListener(this, 16)

    val volumeController: VolumeController

    private val iconView: TextView

    private val rectView: View

    init {
        val volumeListener = IconUpdateListener(this, 16)
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        volumeController = VolumeController(context).also { it.listener = volumeListener }
        iconView = requireViewById<TextView>(NPFog.d(2101487616))
        rectView = requireViewById<View>(NPFog.d(2101487719))
    }

    private fun setHighlight(highlight: Boolean) {
        if (highlight) {
            iconView.getBackground().setTint(Color.RED)
        } else {
            iconView.getBackground().setTintList(null)
        }
    }

    private fun setIconVolume(active: Boolean) {
        val volumeIconResId = if (active) 2131232002 else 2131232001
        iconView.setCompoundDrawablesWithIntrinsicBounds(volumeIconResId, 0, 0, 0)
    }

    /**
     * Toggles playWhenReady. It returns false, leaving the tap unhandled, when the view is locked,
     * when there is no player or when the duration reports -1.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (isLocked) {
            return false
        }

        val player = getPlayer()
        if (player != null && (player as Player).getDuration() != -1L) {
            if (player.isPlaying) {
                player.playWhenReady = false
            } else {
                player.playWhenReady = true
            }
            return true
        }
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false

    /**
     * Runs at the start of every gesture: sets the accumulators back to the 0 that onScroll treats
     * as not armed, and unlocks the direction.
     */
    override fun onDown(e: MotionEvent): Boolean {
        verticalDistance = 0f
        horizontalDistance = 0f
        scrollDirection = ScrollDirection.UNKNOWN
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * On API 29 and above, asks the system to keep its edge gestures off rectView's vertical span;
     * the rect is widened to this view's left and right, so the full width is excluded.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (Build.VERSION.SDK_INT >= 29) {
            rectView.getGlobalVisibleRect(visibleRectangle)
            visibleRectangle.left = left
            visibleRectangle.right = right
            setSystemGestureExclusionRects(listOf(visibleRectangle))
        }
    }

    override fun onLongPress(e: MotionEvent) {
    }

    /**
     * Once past the lock, edge and arming checks, this always returns true, including when an
     * exception is caught, so the detector treats the drag as consumed.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (isLocked) {
            return false
        }

        try {
            // Gestures that start close to the edges are ignored
            if (e1 != null && (e1.y < edgeMargin || e1.x < edgeMargin || e1.y > getHeight() - edgeMargin || e1.x > getWidth() - edgeMargin)) {
                return false
            }

            // The first scroll event of a gesture only arms the distances
            if (verticalDistance == 0f || horizontalDistance == 0f) {
                verticalDistance = 0.0001f
                horizontalDistance = 0.0001f
                return false
            }

            // While the direction is unknown, horizontal is tested first, so a drag that passes
            // the horizontal threshold before the vertical one becomes a seek.
            if (scrollDirection == ScrollDirection.HORIZONTAL || scrollDirection == ScrollDirection.UNKNOWN) {
                horizontalDistance += distanceX
                val player = getPlayer()
                val ready = Math.abs(horizontalDistance.toDouble()) > scrollThreshold.toDouble()
                val readyForFullStage = (scrollDirection == ScrollDirection.HORIZONTAL) &&
                        (Math.abs(horizontalDistance.toDouble()) > secondaryScrollThreshold.toDouble())
                if (ready || readyForFullStage) {
                    setControllerAutoShow(false)
                    // Set-up done once per seek gesture: pause playback if it is running and
                    // remember to resume it, clear the indicator icon, and capture the start
                    // position and duration.
                    if (scrollDirection == ScrollDirection.UNKNOWN) {
                        if (player != null && player.isPlaying) {
                            restorePlayState = true
                            (player as Player).apply {
                                playWhenReady = false
                            }
                        }
                        resetIndicator()
                        // A null player throws here; the catch below swallows it and the event is
                        // reported as handled.
                        val control = player!! as Player
                        basePosition = control.getCurrentPosition()
                        distance = 0L
                        duration = control.getDuration()
                        val controller: PlayerView? = this
                        if (!(controller != null && controller.isControllerFullyVisible)) {
                            continuePlayback = true
                        }
                    }
                    scrollDirection = ScrollDirection.HORIZONTAL
                    // Scales the raw scroll delta by screen density and clamps it to 0.5..10. For
                    // example, density 2.0 with distanceX 8 gives 4.0, an offset of 4000 ms, while
                    // distanceX 1 gives 0.5, an offset of 500 ms.
                    val seekSpeed = max(
                        0.5,
                        min(abs((Resources.getSystem().displayMetrics.density * distanceX / 4).toDouble()), 10.0)
                    ).toFloat()
                    if (player != null && (player as Player).getDuration() != -1L) {
                        // GestureDetector reports distanceX as previous minus current x, so a
                        // positive total means the finger moved left. That rewinds, and a step
                        // that would land before 0 is skipped.
                        if (horizontalDistance > 0f) {
                            val offset = seekSpeedFactor * seekSpeed
                            if (basePosition + distance - offset >= 0f) {
                                distance = (distance - offset).toLong()
                                player.seekTo(basePosition + distance)
                            }
                        } else {
                            // When the duration equals this sentinel there is no end to check, so
                            // forward steps always apply; otherwise a step applies only while the
                            // position is more than 1000 ms before the end.
                            if (duration == -9223372036854775807L) {
                                distance = (seekSpeedFactor * seekSpeed + distance).toLong()
                                player.seekTo(basePosition + distance)
                            } else if (basePosition + distance + seekSpeedFactor < duration) {
                                distance = (seekSpeedFactor * seekSpeed + distance).toLong()
                                player.seekTo(basePosition + distance)
                            }
                        }
                        val diff = distance

                        // Shows the offset from the seek start, with a sign once it reaches a
                        // whole second: -4000 gives "−00:04", 65000 gives "+01:05" and 500 gives
                        // "00:00".
                        val outputText = if (diff > -1000L && diff < 1000L) {
                            formatDuration(diff)
                        } else {
                            "${if (diff < 0L) "−" else "+"}${formatDuration(diff)}"
                        }
                        playerViewMessage(outputText)
                        // Re-arms the accumulator, so the next seek step needs another threshold's
                        // worth of drag.
                        horizontalDistance = 0.0001f
                    }
                }
            }

            // A horizontal lock ends the event here; vertical handling runs only when the drag is
            // locked vertical or still undecided.
            if (scrollDirection != ScrollDirection.VERTICAL && scrollDirection != ScrollDirection.UNKNOWN) {
                return true
            }
            verticalDistance += distanceY
            if (!(Math.abs(verticalDistance.toDouble()) > scrollThreshold.toDouble())) {
                return true
            }
            if (scrollDirection == ScrollDirection.UNKNOWN) {
                // Sampled once, when the vertical direction is first chosen, so it holds for the
                // rest of the gesture.
                minBrightnessReached = (brightnessControl?.selectedIndex ?: -1) <= 0
            }
            scrollDirection = ScrollDirection.VERTICAL

            // Left half controls brightness, right half controls volume
            if (e2.x < getWidth() / 2) {
                brightnessControl?.let { control ->
                    val activity = control.activity
                    // GestureDetector reports distanceY as previous minus current y, so a positive
                    // total is an upward drag, which raises the level.
                    val increase = (verticalDistance > 0f)
                    val min = minBrightnessReached
                    val listener = iconListener
                    val candidate = if (increase) {
                        control.selectedIndex + 1
                    } else {
                        control.selectedIndex - 1
                    }
                    // Levels run 0..30, and a step outside that range leaves the level unchanged.
                    // The exception is a gesture that began at 0 or below, where a downward step
                    // sets -1.
                    if (min && candidate < 0) {
                        control.selectedIndex = -1
                    } else if (candidate in 0..30) {
                        control.selectedIndex = candidate
                    }
                    val index = control.selectedIndex
                    if (index == -1 && min) {
                        // -1 hands brightness back to the system setting
                        val lparams = activity.window.attributes
                        lparams.screenBrightness = -1.0f
                        activity.window.attributes = lparams
                    } else if (index != -1) {
                        // Squares a linear ramp so that low levels change brightness in finer
                        // steps: level 0 gives 0.064² ≈ 0.0041, level 15 gives 0.532² ≈ 0.283 and
                        // level 30 gives 1.0.
                        val value = index * 0.031200000000000002 + 0.064
                        val lparams = activity.window.attributes
                        lparams.screenBrightness = (value * value).toFloat()
                        activity.window.attributes = lparams
                    }
                    val level = control.selectedIndex
                    val view = listener.view as GesturePlayerView
                    view.setHighlight(false)
                    // The -1 state shows its own icon with no number; any other level shows the
                    // level number after a space.
                    if (level == -1 && min) {
                        view.iconView.setCompoundDrawablesWithIntrinsicBounds(2131231971, 0, 0, 0)
                        view.setCustomErrorMessage("")
                    } else {
                        view.iconView.setCompoundDrawablesWithIntrinsicBounds(2131231972, 0, 0, 0)
                        view.setCustomErrorMessage(" $level")
                    }
                }
            } else {
                volumeControl()
            }
            // Re-arms the vertical accumulator, so each further scrollThreshold of drag changes
            // one brightness level or one volume step.
            verticalDistance = 0.0001f
        } catch (ex: Exception) {
            return true
        }
        return true
    }

    private fun playerViewMessage(text: String) {
        setCustomErrorMessage(text)
    }

    /**
     * Moves stream 3 one step in the drag direction, then reads the volume back, so the indicator
     * shows the value the system settled on.
     */
    private fun volumeControl() {
        val audioManager = volumeController.audioManager
        if (verticalDistance > 0f) {
            audioManager.adjustStreamVolume(3, 1, 8)
        } else {
            audioManager.adjustStreamVolume(3, -1, 8)
        }
        val listener = volumeController.listener
        if (listener != null) {
            val currentVolume = audioManager.getStreamVolume(3)
            updateVolumeDisplay(listener.view as GesturePlayerView, currentVolume)
        }
    }

    override fun onShowPress(e: MotionEvent) {
    }

    /**
     * Shows the controller when it is not fully visible. When it is fully visible, hides it,
     * unless there is no player or the duration is -1, in which case the tap is left unhandled.
     * Returns false when the controller is disabled.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        var result = false
        if (getUseController()) {
            val player = getPlayer()
            val controller: PlayerView? = this
            if (!(controller != null && controller.isControllerFullyVisible)) {
                showController()
            } else {
                if (player == null || (player as Player).getDuration() == -1L) {
                    return result
                }
                hideController()
            }
            result = true
        }
        return result
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean = false

    /**
     * Down cancels a pending indicator hide and marks the touch active. Up or cancel finishes the
     * gesture: a seek clears the indicator text at once, other gestures keep it for 400 ms, paused
     * playback resumes and controller auto-show is re-enabled. Returning true keeps the rest of
     * the event stream coming to this view.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                removeCallbacks(hideIconTask)
                touchIsActive = true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (touchIsActive) {
                    if (scrollDirection == ScrollDirection.HORIZONTAL) {
                        setCustomErrorMessage(null)
                    } else {
                        postDelayed(hideIconTask, 400)
                    }
                    if (restorePlayState == true) {
                        getPlayer()?.let {
                            (it as Player).apply {
                                playWhenReady = true
                            }
                        }
                        restorePlayState = null
                    }
                    setControllerAutoShow(true)
                    if (continuePlayback) {
                        continuePlayback = false
                        hideController()
                    }
                }
            }
        }

        // Only events of an active touch reach the detector, so its callbacks run after the
        // ACTION_DOWN set-up above.
        if (touchIsActive) {
            gestureDetector.onTouchEvent(ev)
        }

        return true
    }

    /**
     * May be null; brightness drags then change nothing, while volume drags still work.
     */
    fun setBrightnessControl(control: ActivityHolder?) {
        brightnessControl = control
    }

    fun setIconLock(locked: Boolean) {
        val lockedIconResId = if (locked) 2131232013 else 2131232017
        iconView.setCompoundDrawablesWithIntrinsicBounds(lockedIconResId, 0, 0, 0)
    }

    fun setLock(locked: Boolean) {
        isLocked = locked
    }

    /**
     * Clears the indicator icon and removes the red tint that setHighlight(true) applies.
     */
    fun resetIndicator() {
        iconView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        setHighlight(false)
    }

    companion object {

        @JvmStatic
        fun updateVolumeDisplay(playerView: GesturePlayerView, volume: Int) {
            playerView.removeCallbacks(playerView.hideIconTask)
            val showVolumeIcon = volume != 0
            playerView.setCustomErrorMessage(if (showVolumeIcon) " $volume" else "")
            playerView.setIconVolume(showVolumeIcon)
        }

        /** The mute button's name for [updateVolumeDisplay]. */
        @JvmStatic
        fun updateVolume(playerView: GesturePlayerView, volume: Int) = updateVolumeDisplay(playerView, volume)

        @JvmStatic
        fun formatDuration(duration: Long): String {
            val seconds = abs((duration.toInt() / 1000).toDouble()).toInt()
            val minutes = seconds % 3600 / 60
            val hours = seconds / 3600
            return if (hours > 0) {
                String.format("%d:%02d:%02d", hours, minutes, (seconds % 60))
            } else {
                String.format("%02d:%02d", minutes, (seconds % 60))
            }
        }
    }
}
