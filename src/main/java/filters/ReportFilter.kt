package filters

/** Picks the crash report files of a folder. */
typealias ReportFilter = java.io.FilenameFilter
