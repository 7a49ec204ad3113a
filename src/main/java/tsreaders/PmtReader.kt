package tsreaders

import androidx.media3.extractor.ts.SectionPayloadReader
import androidx.media3.extractor.ts.TsExtractor

/** The extractor's own program map table reader (private in media3's TsExtractor), built through its constructor. */
class PmtReader(extractor: TsExtractor, pid: Int) : SectionPayloadReader by create(extractor, pid) {
    companion object {
        private fun create(extractor: TsExtractor, pid: Int): SectionPayloadReader {
            val constructor = Class.forName("androidx.media3.extractor.ts.TsExtractor\$PmtReader")
                .getDeclaredConstructor(TsExtractor::class.java, Int::class.javaPrimitiveType)
            constructor.isAccessible = true
            return constructor.newInstance(extractor, pid) as SectionPayloadReader
        }
    }
}
