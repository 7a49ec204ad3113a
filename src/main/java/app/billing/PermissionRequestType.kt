package app.billing

/** Which camera permission request the QR screen is making: the first on opening, or the second after a denial. */
enum class PermissionRequestType { FIRST, SECOND }
