package app.location

/** Why a location could not be had. */
enum class ErrorCode {
    NONE,
    LOCATION_SERVICES_DISABLED,
    ERROR_WHILE_ACQUIRING_POSITION,
    PERMISSION_TIME_OUT
}
