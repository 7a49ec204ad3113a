package app.recommend

/** The web store grid's group title row under the name the category click handler looks for. */
typealias RecommendSite = SearchActivity2
