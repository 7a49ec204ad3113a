/*
 * Body for markDownloadDone, wrapping a list of FileEntry that is empty by default.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ContentRequest(@SerializedName("content") private var content: List<FileEntry> = emptyList())
