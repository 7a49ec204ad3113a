package app.ads3;

/** The ad test events that the event filter lets through or holds back. */
public enum AdEventType {
    EVENT_A, EVENT_B, EVENT_C, EVENT_D, EVENT_E, EVENT_F, EVENT_G
}
