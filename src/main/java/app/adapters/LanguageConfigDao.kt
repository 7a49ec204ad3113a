package app.adapters

import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/** The MultiLanguageConfig table (the cleaner's cache names per language): its queries run on [db]. */
class LanguageConfigDao(val database: BrowserDB_Impl) {
    val db get() = database
}
