package animation

/** The frame values an animated value is asked for: the keyframes' frames and values and the progress through them. */
class FrameInfo(private val kind: Int)
{
	var startFrame = 0f
	var endFrame = 0f
	var startValue: Any? = null
	var endValue: Any? = null
	var linearProgress = 0f
	var interpolatedProgress = 0f
	var overallProgress = 0f
}
