/*
 * Paged browsing history result holding ShortcutItem entries and the next page number.
 */
package app.api

import com.google.gson.annotations.SerializedName

class SetsPageResponse {
    @SerializedName("sets")
    val sets: ArrayList<ShortcutItem>? = null

    @SerializedName("next_page_no")
    val nextPageNo: Int? = null
}
