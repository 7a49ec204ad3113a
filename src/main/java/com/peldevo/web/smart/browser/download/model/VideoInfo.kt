package com.peldevo.web.smart.browser.download.model

/** A downloadable video's info under the name the resolution grid imports (app.search.filter.UrlRule). */
typealias VideoInfo = app.search.filter.UrlRule
