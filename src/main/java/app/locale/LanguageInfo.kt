/*
 * Describes one selectable language: key, shown name, speech tag and optional locale parts.
 */
package app.locale

class LanguageInfo(
    val uploadLocal: String,
    val displayName: String,
    val speakLocale: String,
    val androidLocal: String = "",
    val country: String = ""
)
