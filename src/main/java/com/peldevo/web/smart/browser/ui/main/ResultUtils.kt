package com.peldevo.web.smart.browser.ui.main

/**
 * Called once the main screen has finished the start screen for a fresh link. The start leaves no
 * result of its own behind, so there is nothing to clean.
 */
object ResultUtils {
    fun cleanUp() {
    }
}
