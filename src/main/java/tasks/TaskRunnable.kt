package tasks

/** A reusable key object that GalveZoBase's key pool (kind else: a queue of at most 20) hands out again. */
interface TaskRunnable
