package admodel;

/** How an ad screen treats the system bars. */
public enum AudienceBarMode {
    HIDE_SYSTEM_BAR,
    HIDE_SYSTEM_BAR_AND_DARK_BACKGROUND
}
