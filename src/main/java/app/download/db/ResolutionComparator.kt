package app.download.db

/** The detect dialog's name for the variant order (highest resolution first). */
typealias ResolutionComparator = UrlRuleComparator
