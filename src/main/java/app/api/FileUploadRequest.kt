/*
 * Request body describing a file to upload; the fileKey argument is serialized under the file_hash
 * key.
 */
package app.api

import com.google.gson.annotations.SerializedName

class FileUploadRequest(
    @field:SerializedName("apply")
    private val apply: Int = 0, @field:SerializedName("file_hash")
    private val fileKey: String = "", @field:SerializedName("file_name")
    private val fileName: String = ""
) {
    /**
     * Starts at 0 and no member changes it, so requests built here send file_type as 0.
     */
    @SerializedName("file_type")
    private val fileType = 0
}
