/*
 * Pairs a video screen with a selected index that starts at -1.
 */
package app.player

import com.peldevo.web.smart.browser.file.VideoOpenActivity

class ActivityHolder(val activity: VideoOpenActivity) {
    var selectedIndex = -1
}
