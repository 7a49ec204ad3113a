package persistence

import backend.BackendSettings

/** A store kept on disk under the context, with the backend's settings. */
class PersistentStore(@JvmField val context: Any?, @JvmField val settings: BackendSettings, @JvmField val options: PersistenceOptions)
