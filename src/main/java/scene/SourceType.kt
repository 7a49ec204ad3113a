package scene

/** The scene a result page reports its ads under. */
enum class SourceType {
    CLEAN,
    TASK
}
