package com.peldevo.web.smart.browser.ui.recommend.model

import app.api.IconLink

/** A site of the recommend screen that the user can add to the home quick links or open (RecommendItemCallback): the server's site (IconLink), which the grid lists. */
typealias WebSiteDetail = IconLink
