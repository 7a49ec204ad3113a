package sdk

import kotlinx.coroutines.flow.MutableStateFlow

/** The SDK settings as last received (their JSON text), null until then. */
object ConfigStore {
    @JvmField val current = MutableStateFlow<SdkSettings?>(null)
}

/** SDK settings as received: their JSON text. */
class SdkSettings(@JvmField val json: String?)
