package com.peldevo.web.smart.browser.file

import app.ui.ConfirmCancelDialog

/** The dialog's title and message, under the name the video screen sets them by. */
internal fun ConfirmCancelDialog.setTexts(title: String, desc: CharSequence) = setContent(title, desc)
