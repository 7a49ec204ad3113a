package app

/** The application, under the name the shorts use. */
typealias App = com.peldevo.web.smart.browser.BaseApplication
