package ads

/** Where an ad session's load stands: not started, running, loaded, or failed. */
enum class LoadState {
    OM_NONE,
    OM_PENDING,
    OM_SUCCESS,
    OM_FAILED
}
