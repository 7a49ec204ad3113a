package config;

/** An ad network's start settings from the ad config. */
public class SdkConfig {
    public String appId;
}
