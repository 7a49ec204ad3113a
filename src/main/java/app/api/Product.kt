package app.api

/** The pay screens' name for a goods item. */
typealias Product = GoodsItem
