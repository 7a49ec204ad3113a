package app.category

import com.google.gson.annotations.SerializedName

class CategoryItem {
    @SerializedName("id")
    val id: Long = 0L
    @SerializedName("name")
    val name: String? = null
}
