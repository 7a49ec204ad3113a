package app.random

import kotlin.random.Random

/** The shared random source the lists pick placeholders with. */
object HashUtils
{
	@JvmField
	val shared = Source()

	class Source
	{
		/** A random number from 0 to bound - 1. */
		fun nextBelow(bound: Int): Int = Random.nextInt(bound)
	}
}
