package app.billing

/** The web address check (isUrl) stands in BitmapUtils. */
typealias UrlChecker = BitmapUtils
