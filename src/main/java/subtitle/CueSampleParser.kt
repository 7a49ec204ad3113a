package subtitle

import mediaio.ResultConsumer

/** Parses one subtitle sample and hands its cues on. */
interface CueSampleParser
{
	fun parseSubtitleSample(data: ByteArray, offset: Int, length: Int, output: ResultConsumer)
}
