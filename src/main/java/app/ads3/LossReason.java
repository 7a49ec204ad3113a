package app.ads3;

/** Why a bid lost, for the loss notice. */
public enum LossReason {
    LOST_TO_HIGHER_BIDDER, INTERNAL, BID_WIN_NOT_SHOW, TIMEOUT
}
