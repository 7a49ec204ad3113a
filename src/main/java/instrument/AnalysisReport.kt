package instrument

import com.facebook.internal.instrument.InstrumentData
import org.json.JSONArray

/** The report of the SDK features seen in a crash; save() hands it to the Facebook SDK's instrument store. */
class AnalysisReport {
    @JvmField var type: ReportType? = null
    @JvmField var timestamp = 0L
    @JvmField var features: JSONArray? = null
    @JvmField var fileName: String? = null

    fun save() {
        features?.let { InstrumentData.Builder.build(it).save() }
    }
}
