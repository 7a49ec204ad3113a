package ads

import kotlinx.coroutines.flow.MutableStateFlow

/** The current mediation settings (a MediationConfig), null until they are known. */
object ConfigStore {
    @JvmField
    var current: MutableStateFlow<Any?>? = MutableStateFlow(null)
}
