package app.download

/** The share-link handler under the name its delayed dialogs and the clipboard check give it. */
typealias CallbackWrapper = ShareLinkHandler
