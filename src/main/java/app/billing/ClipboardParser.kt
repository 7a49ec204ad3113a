package app.billing

/**
 * The deep link that a landing page left on the clipboard, for a start that has not finished its deep link
 * flow: a web address on the clipboard becomes the deep link target (KEY_DEEP_LINK_TARGET_URI, which the main
 * screen opens once), from the source CLIPBOARD.
 */
object ClipboardParser {
    fun extractPurchaseLink() {
        if (Prefs.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK", false)) return
        val text = AppHelper.getClipboardText()?.toString()?.trim()
        if (!text.isNullOrEmpty() && BitmapUtils.isUrl(text)) {
            Prefs.put(text, "KEY_DEEP_LINK_TARGET_URI")
            Prefs.put("CLIPBOARD", "KEY_DEEP_LINK_SOURCE")
        }
    }
}
