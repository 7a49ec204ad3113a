package app.ads3;

/** The lock that the analytics entries share (one of LockHolder's kind). */
public abstract class AnalyticsConfig {
    public static final com.google.firebase.messaging.r_2 lock = new com.google.firebase.messaging.r_2(6);
}
