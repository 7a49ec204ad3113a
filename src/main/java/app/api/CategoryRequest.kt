/*
 * Body for searchArticlesByCategory: a category id, zero by default, and a token.
 */
package app.api

import com.google.gson.annotations.SerializedName

class CategoryRequest {
    // 分类id
    @SerializedName("category_id")
    var categoryId: Long = 0L

    @SerializedName("token")
    var token: String? = null
}
