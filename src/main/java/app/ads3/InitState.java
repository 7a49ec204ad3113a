package app.ads3;

/** Where an SDK's init stands (SdkInitializer). */
public enum InitState {
    NONE, INITIALIZING, SUCCEED, FAILED
}
