package app.recommend

import app.adapters.ItemType

/** A group title row of the recommend grid (its view type 1): the title text and its picture. */
class SearchActivity2 : ItemType {
    var text: String = ""
    var imageUrl: String? = null

    override fun getType(): Int = 1
}
