package app.api

import com.peldevo.web.smart.browser.bean.NavigationRespModel

/** The fixed quick-link list's JSON: the same shape as the default list (NavigationRespModel). */
typealias NavigationResponse = NavigationRespModel
