package app.ads3;

/** The format a network adapter loads, as its load checks (AdLoader) count it. */
public enum AdType {
    TYPE_BANNER, TYPE_INTER, TYPE_NATIVE, TYPE_OPEN, TYPE_REWARD
}
