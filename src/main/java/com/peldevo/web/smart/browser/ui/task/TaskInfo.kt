package com.peldevo.web.smart.browser.ui.task

/** A running app row of the task screen. */
typealias TaskInfo = app.install.AppInfoItem
