/*
 * Supplies a Random from a per-thread holder, read on every access.
 */
package random

import java.util.Random

class DefaultRandomHolder : PlatformRandom(0) {
    @JvmField
    val randomHolder = ThreadLocalHolder(0)

    override val random: Random
        get() = randomHolder.get()
}
