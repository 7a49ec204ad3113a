/*
 * Shortcut bookmark fetch result: a nullable list of ArticleItem entries.
 */
package app.api

import com.google.gson.annotations.SerializedName

class SetsResponse {
    @SerializedName("sets")
    val sets: ArrayList<ArticleItem>? = null
}
