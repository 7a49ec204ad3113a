/*
 * Request body for user feedback, with text content, an email string and an optional array of
 * picture strings.
 */
package app.api

import com.google.gson.annotations.SerializedName

class FeedbackRequest(
    @field:SerializedName("content")
    private val content: String = "", @field:SerializedName("email")
    private val email: String = "", @field:SerializedName("pictures")
    private val pictures: Array<String?>? = null
)
