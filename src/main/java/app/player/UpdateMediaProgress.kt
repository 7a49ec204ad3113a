/*
 * Writes the playback position and duration onto every loaded entry matching mediaPath and saves
 * each match through its DAO.
 */
package app.player

import androidx.lifecycle.viewModelScope
import app.adapters.LocalMedia
import app.adapters.TrackItem
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.launch

/**
 * Сохраняет позицию и длительность для [mediaPath] в БД.
 */
internal fun VideoOpenViewModel.updateMediaProgress(
    mediaPath: String?,
    position: Long?,
    duration: Long?,
) {
    viewModelScope.launch {
        // Nothing is saved until loadMediaList has posted progressState.
        val entries = progressState.value ?: return@launch
        val timeCurrent = System.currentTimeMillis()
        entries.forEach { preset ->
            if (preset is LocalMedia) {
                if (preset.dataPath == mediaPath) {
                    // A match with a null position throws here. setPosition receives the current
                    // time, which is the key loadMediaList sorts recent media by.
                    preset.playedAt = position!!
                    preset.setDuration(duration)
                    preset.setPosition(timeCurrent)
                    BrowserDB.getInstance().fileDao().update(preset)
                }
            }

            if (preset is TrackItem) {
                // Tracks are matched by display name rather than by data path.
                if (preset.getDisplayName() == mediaPath) {
                    preset.setUpdatedAt(position!!)
                    preset.setDuration(duration)
                    preset.setPosition(timeCurrent)
                    BrowserDB.getInstance().downloadDao().update(preset)
                }
            }
        }
    }
}
