package app.ads3

import com.mbridge.msdk.out.RewardVideoListener

/** Kind 26: the Mintegral reward video listener of a RewardVideoAdapter (the SDK reports nothing the program reads). */
class AdCallback(@JvmField val owner: AdAdapterBase, @JvmField val kind: Int) : RewardVideoListener
