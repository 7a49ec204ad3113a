/*
 * Exposes three private TsExtractor fields through reflection, looking each field up again on
 * every access, for the program association table reader.
 */
package app.ads

import android.util.SparseArray
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.ts.TsPayloadReader

// The program association table reader in SharedState works on TsExtractor's private fields.

private fun tsField(name: String) = TsExtractor::class.java.getDeclaredField(name).apply { isAccessible = true }

@Suppress("UNCHECKED_CAST")
val TsExtractor.tsPayloadReaders: SparseArray<TsPayloadReader>
    get() = tsField("tsPayloadReaders").get(this) as SparseArray<TsPayloadReader>

/**
 * The setter writes straight into the extractor's own field, so the extractor's own count changes
 * as well.
 */
var TsExtractor.remainingPmts: Int
    get() = tsField("remainingPmts").getInt(this)
    set(value) = tsField("remainingPmts").setInt(this, value)

val TsExtractor.mode: Int
    get() = tsField("mode").getInt(this)
