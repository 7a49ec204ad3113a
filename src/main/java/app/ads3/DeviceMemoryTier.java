package app.ads3;

/** The device's class by screen and RAM, as DeviceTier detects it. */
public enum DeviceMemoryTier {
    LOW,
    MID,
    HIGH
}
