/*
 * Carries a page number that Gson serializes under the JSON key page_no.
 */
package app.api

import com.google.gson.annotations.SerializedName

class FetchRequest(
    @SerializedName("page_no")
    val pageNo: Int
)
