package instrument

/** The kind of an instrument report. */
enum class ReportType {
    Analysis
}
