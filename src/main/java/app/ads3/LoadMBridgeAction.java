/*
 * Starts an MBridge rewarded-video load for a RewardVideoAdapter when run as a two-argument
 * function, loading either from a bid response or in the plain way. h makes a fresh copy through i
 * with the given completion and runs that copy's l. l reads the adapter's loadedAd at the moment
 * it runs, then takes the bid handler from its secondary slot or the plain handler from its
 * primary slot.
 */
package app.ads3;

import app.adapters.MultiAdapter;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadMBridgeAction extends Wa.h_2 implements Function2 {
    public final boolean useBid;
    public final RewardVideoAdapter owner;
    public final String bidResponse;

    public LoadMBridgeAction(boolean useBid, RewardVideoAdapter owner, String bidResponse, Ua.e_2 completion) {
        super(2, completion);
        this.useBid = useBid;
        this.owner = owner;
        this.bidResponse = bidResponse;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        qb.E_2 coroutineScope = (qb.E_2) scope;
        return ((LoadMBridgeAction) this.i((Ua.e_2) completion, coroutineScope)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 completion, Object value) {
        // The copy carries the same flag, owner and bid response, so running it performs the same
        // load.
        return new LoadMBridgeAction(this.useBid, this.owner, this.bidResponse, completion);
    }

    @Override
    public final Object l(Object result) {
        MultiAdapter adapter;
        Va.a_2 coroutineSuspended = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(result);
        if (this.useBid) {
            // When no adapter or handler is present, nothing is loaded and no error is reported,
            // and l still returns Unit.
            adapter = (MultiAdapter) this.owner.loadedAd;
            if (adapter != null) {
                MBBidRewardVideoHandler bidHandler = (MBBidRewardVideoHandler) adapter.secondary;
                if (bidHandler != null) {
                    bidHandler.loadFromBid(this.bidResponse);
                }
            }

        } else {
            adapter = (MultiAdapter) this.owner.loadedAd;
            if (adapter != null) {
                MBRewardVideoHandler handler = (MBRewardVideoHandler) adapter.primary;
                if (handler != null) {
                    handler.load();
                }
            }
        }

        return Unit.INSTANCE;
    }

}
