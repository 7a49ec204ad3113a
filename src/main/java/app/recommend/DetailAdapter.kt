package app.recommend

/** The recommend screen's grid adapter, under the name its rows and callbacks use. */
typealias DetailAdapter = RecommendAdapter
