package com.peldevo.web.smart.browser.ui.recommend.model

/** A category of the recommend screen's category list (CategoryAdapter). */
class WebsiteCategory {
    var id: Long? = null
    var title: String? = null
    var imageUrl: String? = null
}
