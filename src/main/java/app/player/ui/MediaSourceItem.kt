/*
 * Wraps one News entry as the data that MediaSourceHolder binds.
 */
package app.player.ui

import app.adapters.News

class MediaSourceItem(
    @JvmField val entity: News
)
