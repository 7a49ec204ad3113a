package debug

/** The names of a surface output's target uses, for logs. */
object TargetNames
{
	@JvmStatic
	fun nameOf(target: Int): String = when (target)
	{
		1 -> "PREVIEW"
		2 -> "VIDEO_CAPTURE"
		4 -> "IMAGE_CAPTURE"
		else -> "UNKNOWN($target)"
	}
}
