package app.ads3;

/**
 * Six static instances created at class load, each built with the same argument. They are distinct
 * objects, not one shared instance.
 */
public abstract class LockHolder {
    public static final com.google.firebase.messaging.r_2 lockA = new com.google.firebase.messaging.r_2(6);
    public static final com.google.firebase.messaging.r_2 lockB = new com.google.firebase.messaging.r_2(6);
    public static final com.google.firebase.messaging.r_2 lockC = new com.google.firebase.messaging.r_2(6);
    public static final com.google.firebase.messaging.r_2 lockD = new com.google.firebase.messaging.r_2(6);
    public static final com.google.firebase.messaging.r_2 lockE = new com.google.firebase.messaging.r_2(6);
    public static final com.google.firebase.messaging.r_2 lockF = new com.google.firebase.messaging.r_2(6);
}
