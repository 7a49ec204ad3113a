/*
 * Location payload with nullable coordinates, region version and region id, each defaulting to
 * zero.
 */
package app.api

import com.google.gson.annotations.SerializedName

class GeoRegion(
    //经度 纬度
    @field:SerializedName("latitude")
    var latitude: Double? = 0.0,
    @field:SerializedName("longitude")
    var longitude: Double? = 0.0,
    @field:SerializedName("region_version")
    var regionVersion: Long? = 0L,
    @field:SerializedName("region_id")
    var regionId: Long? = 0L
) {
    @JvmField
    var timestamp: Long = 0L
}
