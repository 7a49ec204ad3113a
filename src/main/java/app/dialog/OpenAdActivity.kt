package app.dialog

/** The open ad screen. */
typealias OpenAdActivity = com.peldevo.web.smart.browser.ad.StartOpenAdActivity
