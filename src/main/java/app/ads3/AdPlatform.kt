package app.ads3

/** The network whose answer a creative is read from (AdUtils.resolveAdResult, AdResponseUtils). */
enum class AdPlatform {
    PLATFORM_ADMOB,
    PLATFORM_META,
    PLATFORM_TRADPLUS,
    PLATFORM_TOPON
}
