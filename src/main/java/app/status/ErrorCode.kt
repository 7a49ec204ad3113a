package app.status

/** The ad load errors whose names the adapters report with their codes (-10008, -10007). */
enum class ErrorCode { ERROR_LOAD_NULL, ERROR_LOAD_EXCEPTION }
