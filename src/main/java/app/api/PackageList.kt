/*
 * Result of fetchDotBlacklist: a private package id and a list of strings.
 */
package app.api

import com.google.gson.annotations.SerializedName

class PackageList {
    @SerializedName("package_id")
    private var packageId: String? = null

    @SerializedName("list")
    val list: List<String>? = null
}
