package player

import androidx.media3.common.Player

/**
 * The player that the merged BasePlayer navigation in app.galvezo.GalveZoBase works on: media3's Player,
 * and the thread check its ExoPlayer implementation runs before each read.
 */
interface PlayerControl : Player {
    fun verifyApplicationThread()
}
