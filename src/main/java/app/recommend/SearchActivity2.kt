package app.recommend

import app.adapters.ItemType

/** A group title row of the recommend grid (its view type 1): the title text and its picture. */
class SearchActivity2 : ItemType {
    var text: String = ""
    var imageUrl: String? = null
    /** The id of the category of the same name, where a category click scrolls the grid to. */
    var id: Long? = null

    override fun getType(): Int = 1
}
