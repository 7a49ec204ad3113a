/*
 * Seeks the holder's player 5000 ms back when seekId is 0 and 5000 ms forward for any other
 * seekId, doing nothing while no player exists; from 12000 ms a back click seeks to 7000 ms.
 */
package app.player

import android.view.View

class SeekClickListener (val holder: VideoPlayerController2,
                         val seekId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        when (seekId) {
            0 -> {
                holder.playHelper.player?.apply {
                    seekTo(currentPosition - 5000)
                }
            }
            else -> {
                holder.playHelper.player?.apply {
                    val currentPosition = currentPosition + 5000
                    seekTo(currentPosition)
                }
            }
        }
    }

}
