package entry

/**
 * Where the cleaner was entered from; GarbageActivity reads it by name from the extra
 * "ex_key_from".
 */
enum class EntrySource {
    PUSH,
    PROCESS_END,
    UNKNOWN
}
