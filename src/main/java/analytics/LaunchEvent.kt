package analytics

/** Bus event: the boost screen (TaskActivity) was opened. */
class LaunchEvent
