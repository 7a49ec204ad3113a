/*
 * Gson response model holding a category list and a group list; either stays null when its JSON
 * key is absent.
 */
package app.api

import app.category.CategoryItem
import app.category.GroupItem
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class CategoryGroups {
    @SerializedName("category_list")
    val categoryList: ArrayList<CategoryItem>? = null
    @SerializedName("groups")
    val groups: ArrayList<GroupItem>? = null
}
