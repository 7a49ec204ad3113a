/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink;

import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

/** The stand-in holds no ads: a load answers on the main thread that there is no fill. */
public final class StandInLoad {
    private StandInLoad() {
    }

    public static final AdError NO_FILL = new AdError() {
        {
            code = "4001";
            desc = "no fill: the TopOn stand-in holds no ads";
        }
    };

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
