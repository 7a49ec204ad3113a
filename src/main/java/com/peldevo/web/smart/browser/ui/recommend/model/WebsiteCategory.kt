package com.peldevo.web.smart.browser.ui.recommend.model

import com.google.gson.annotations.SerializedName

/** A category of the recommend screen's category list (CategoryAdapter); the answer names its title "name". */
class WebsiteCategory {
    var id: Long? = null
    @SerializedName("name")
    var title: String? = null
    var imageUrl: String? = null
}
