package com.peldevo.web.smart.browser.ui.recommend.model

/** A site of the recommend screen that the user can add to the home quick links or open (RecommendItemCallback). */
class WebSiteDetail {
    var url: String? = null
    var title: String? = null
    var iconUrl: String? = null
    var description: String? = null
}
