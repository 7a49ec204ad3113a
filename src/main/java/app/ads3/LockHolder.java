package app.ads3;

/**
 * Six static instances created at class load, each built with the same argument. They are distinct
 * objects, not one shared instance, each under the name its users read.
 */
public abstract class LockHolder {
    public static final com.google.firebase.messaging.r_2 instance = new com.google.firebase.messaging.r_2(6);
    public static final com.google.firebase.messaging.r_2 DEFAULT = new com.google.firebase.messaging.r_2(6);
    public static final com.google.firebase.messaging.r_2 lock = new com.google.firebase.messaging.r_2(6);
    public static final com.google.firebase.messaging.r_2 DEFAULT_LOCK = new com.google.firebase.messaging.r_2(6);
    public static final com.google.firebase.messaging.r_2 drawerStatusLock = new com.google.firebase.messaging.r_2(6);
    public static final com.google.firebase.messaging.r_2 defaultLock = new com.google.firebase.messaging.r_2(6);
}
