/*
 * Reads history tracks and on-disk video files from the database in a background coroutine and
 * posts them to four state holders in order. The combined list in progressState is what
 * updateMediaProgress searches and updates.
 */
package app.player

import androidx.room.util.performBlocking

import androidx.lifecycle.viewModelScope
import app.adapters.LocalMedia
import app.adapters.MediaTrack
import app.adapters.TrackItem
import app.billing.AppHelper
import app.db.DaoQuery
import media.MediaType
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Загружает список медиа-файлов из датабазы и файловой системы.
 *
 * @param filter     Если задан — в [errorState] попадают локальные файлы, иначе история.
 * @param onComplete Вызывается после обновления всех стейтов.
 */
internal fun VideoOpenViewModel.loadMediaList(
    filter: String?,
    onComplete: (() -> Unit)? = null,
) {
    viewModelScope.launch(Dispatchers.Default) {
        // ── Данные из БД ──────────────────────────────────────────────────────
        val trackDao = BrowserDB.getInstance().downloadDao()
        // Блокирующий запрос на чтение вне транзакции
        @Suppress("UNCHECKED_CAST")
        val historyTracks = performBlocking(
            trackDao.database, true, false, DaoQuery(16),
        ) as List<TrackItem>
        // History is posted before the file query runs.
        loadState.postValue(historyTracks)

        val localMedia: List<LocalMedia> = if (AppHelper.hasAllFilesAccess()) {
            BrowserDB.getInstance().fileDao().getMedia(MediaType.VIDEO)
                .filter {
                    val file = File(it.dataPath)
                    // Drops entries whose file is missing on disk, and .m3u8 playlists.
                    file.exists() && file.extension != "m3u8"
                }
        } else emptyList()

        // Only whether filter is null matters: a non-null filter selects the local files.
        errorState.postValue(if (filter != null) localMedia else historyTracks)

        // ── Сборка основного списка ───────────────────────────────────────────
        val mediaEntries = sequence<MediaTrack> {
            yieldAll(historyTracks)
            yieldAll(localMedia)
        }
        progressState.postValue(mediaEntries.toList())

        // History comes before local files in the sequence, so distinctBy keeps the history entry
        // when both share a path. Sorting by getPosition descending puts the latest save first,
        // because updateMediaProgress stores the save time there.
        val recentMedia = mediaEntries
            .filter { it.getPlayedAt() > 0L }
            .distinctBy { it.getDataPath() }
            .sortedWith(Comparator { first, second -> second.getPosition().compareTo(first.getPosition()) })
            .toList()
        resultState.postValue(recentMedia)

        // Runs on the Default dispatcher, after all four posts.
        onComplete?.invoke()
    }
}
