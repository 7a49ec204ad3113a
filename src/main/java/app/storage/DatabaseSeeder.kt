/*
 * Fills the mapping table from a decrypted JSON asset when the table is empty, then loads two
 * asset configs through BrowserUtils, each only while its Prefs key is unset. The JSON is a
 * two-level map whose outer and inner keys together identify one MappingRecord, and each pair is
 * looked up before it is inserted. Read or parse failures are swallowed, so seeding is skipped
 * rather than thrown.
 */
package app.storage

import android.content.Context
import android.util.ArrayMap
import app.adapters.ItemQuery
import app.adapters.MappingRecord
import app.billing.AesDecryptor
import app.billing.Prefs
import app.browser.util.BrowserUtils
import app.adapters.ActionDispatcher
import app.ads3.GsonHolder
import app.search.MiscQuery
import com.bumptech.glide.c_2
import com.peldevo.web.smart.browser.db.BrowserDB
import java.io.BufferedReader
import java.io.InputStreamReader

suspend fun seedDatabase(context: Context) {
    val countW = c_2.C(BrowserDB.getInstance().mappingDao().db, true, false, MiscQuery(21)) as Long
    // Seeding runs only when the result cast to Long is exactly 0; any other count leaves the
    // table untouched.
    if (countW == 0L) {
        // Any exception from opening, decrypting or parsing the asset yields null, which skips the
        // insert loop below.
        val mapping = try {
            val input = context.assets.open("ds_m")
            BufferedReader(InputStreamReader(input, Charsets.UTF_8), 8192).use {
                val json = AesDecryptor.decrypt(it.readText())
                val mapping = GsonHolder.gson()
                    .fromJson<ArrayMap<String, ArrayMap<String, String>>?>(json, StringMapTypeToken().type)
                mapping.toString()
                mapping
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.stackTraceToString()
            null
        }

        if (mapping != null) {
            for (e in mapping.entries) {
                val k = e.key
                val v1 = e.value
                for (ve in v1) {
                    val k2 = ve.key
                    val v2 = ve.value

                    val dao = BrowserDB.getInstance().mappingDao()
                    @Suppress("UNCHECKED_CAST")
                    val revision = (c_2.C(dao.db, true, false, ItemQuery(k, k2, 7)) as List<MappingRecord>).firstOrNull()
                    // A missing record maps to "unknown", so an absent key pair is inserted just
                    // like one with an empty value.
                    val stored = revision?.value ?: "unknown"
                    // Only insert when no usable value is stored yet
                    if (stored.isEmpty() || stored == "unknown") {
                        val current = MappingRecord(k, k2, v2)
                        val insertDao = BrowserDB.getInstance().mappingDao()
                        c_2.C(insertDao.db, false, true, ActionDispatcher(25, insertDao, current))
                    }
                }
            }
        }
    }

    // -1 is the default for an absent key, so this block runs only while the key has never been
    // written.
    if (Prefs.getLong("VERSION_GARBAGE", -1L) == -1L) {
        val index = BrowserUtils.loadAssetConfig(context, "ds_g1")
        if (index != null) {
            BrowserUtils.saveConfig(index, 1)
        }
    }

    ResourceIndex()
    if (Prefs.getLong("VERSION_ADS_GARBAGE", -1L) == -1L) {
        val index = BrowserUtils.loadAssetConfig(context, "ds_g0")
        if (index != null) {
            BrowserUtils.saveConfig(index, 2)
        }
    }

    ResourceIndex()
}
