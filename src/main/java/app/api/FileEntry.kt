/*
 * Serialized pair of file key and path, both private and empty by default.
 */
package app.api

import com.google.gson.annotations.SerializedName

class FileEntry(
    @SerializedName("file_key")
    private var fileKey: String = "",
    @SerializedName("path")
    private var path: String = ""
)
