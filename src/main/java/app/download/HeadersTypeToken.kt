package app.download

import app.reflect.TypeCapture

/**
 * Captures Map<String, String> as a runtime type so Gson can parse header JSON.
 */
class HeadersTypeToken : TypeCapture<Map<String, String>>()
