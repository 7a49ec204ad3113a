package navigation

import com.google.gson.annotations.SerializedName

/** One quick link of a navigation list (NavigationRespModel.list); NavigationManager copies it into a NaviData. */
class NavigationBean {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("name")
    var name: String? = null
    @SerializedName("desc")
    var desc: String? = null
    @SerializedName("url")
    var url: String? = null
    @SerializedName("icon_url")
    var iconUrl: String? = null
}
