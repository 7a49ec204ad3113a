package W0

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A player's audio-becoming-noisy receiver (DispatchTask kind 25): while it is on (c.n), the
 * player (a.n) is paused (l1).
 */
class a_2(@JvmField val a: Owner, @JvmField val c: State) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }

    class Owner(@JvmField val n: Player)

    class Player {
        fun l1(reason: Int, playWhenReady: Boolean) {
        }
    }

    class State {
        @JvmField
        var n = false
    }
}
