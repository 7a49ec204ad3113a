/*
 * Keeps a database table of shared-storage files in step with the MediaStore Files table, and adds
 * helpers to check, size and share those files and to show a confirmation dialog. scanMedia reads
 * every row of the external Files table and filters out hidden paths, excluded paths, unknown
 * extensions and missing files. It then diffs the result against stored rows by MediaStore id:
 * matched rows are updated, unmatched stored rows are deleted and new rows are inserted, after
 * which an event is posted. The isScanning and scanPending flags gate scanMedia, and fileExists
 * asks the system scanner to rescan any path it finds missing.
 */
package app.player

import com.jeremyliao.liveeventbus.LiveEventBus

import ads.LazyInitializer
import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.adapters.LocalMedia
import app.analytics3.MediaScanEvent
import com.peldevo.web.smart.browser.BaseApplication
import app.core.AdUtils
import app.download.MediaScanListener
import app.share.RequestBuilder
import app.files.FileUtils
import app.billing.AppHelper.getMimeType
import app.media.DocumentCategory
import app.media.ApkCategory
import app.media.ArchiveCategory
import app.media.AudioCategory
import app.media.VideoCategory
import app.media.ImageCategory
import app.media.MediaItem
import media.MediaType
import app.billing.Prefs as PrefUtils
import app.task2.DispatchTask
import app.ui.ConfirmCancelDialog
import com.peldevo.web.smart.browser.db.BrowserDB
import java.io.File
import java.util.regex.Pattern
import np.NPFog

/**
 * Scans device storage via the MediaStore Files content provider
 * and syncs discovered files with the Room database.
 */
object MediaScanner {

    // MTP format code of a folder (association)
    private const val FORMAT_FOLDER = 12289

    /** True while a scan is actively running. */
    @Volatile
    var isScanning = false

    /** True while a full scan is still needed; cleared when a scan completes. */
    @JvmField
    @Volatile
    var scanPending = true

    /** Highest MediaStore row ID seen so far. */
    var maxMediaId: Long = 0L

    /**
     * This is the union of all six category sets and is the only source of the extension regex in
     * scanMedia. getCategorySizes, by contrast, looks at just three of these sets.
     */
    val extensions: Set<String> = ImageCategory.extensions + VideoCategory.extensions + AudioCategory.extensions +
        ArchiveCategory.extensions + DocumentCategory.extensions + ApkCategory.extensions

    val lazyValue = lazy(LazyInitializer(12))

    /**
     * The Files table of the external volume holds rows of every kind, including folders, not only
     * media.
     */
    val filesUri: Uri = MediaStore.Files.getContentUri("external")

    /**
     * This matches any path containing a slash followed directly by a dot. For example,
     * /x/.cache/a.jpg and /x/a/.nomedia match, but /x/a.b/c.jpg does not.
     */
    val hiddenDataPattern: Pattern = Pattern.compile("^(.*/\\..*).*$", Pattern.CASE_INSENSITIVE)

    /**
     * This matches by prefix: the storage root's Android folder, anything under /data, or a folder
     * under the storage root whose last segment is 32 digits or lowercase letters. Unlike the
     * other patterns it is case-sensitive.
     */
    val excludedDataPattern: Pattern = Pattern.compile(
        "^((" + Environment.getExternalStorageDirectory() + "/Android)|(/data)|(" + Environment.getExternalStorageDirectory() + "/tencent/micromsg/[0-9a-z]{32})).*"
    )

    /**
     * The result is false only when the path is reported absent, either through a false return or
     * through ENOENT. Any other errno, such as a permission error, counts as existing. Each false
     * result also queues a MediaStore rescan of the path, so stale index rows get refreshed.
     */
    fun fileExists(path: String): Boolean {
        try {
            if (!Os.access(path, OsConstants.F_OK)) {
                scanFiles(path)
                return false
            }
        } catch (e: ErrnoException) {
            if (e.errno == OsConstants.ENOENT) {
                scanFiles(path)
                return false
            }
        }
        return true
    }

    fun LocalMedia.toMediaItem(): MediaItem {
        // A name without an extension, as a folder's, gives an empty one.
        val type = FileUtils.getFileExtension(displayName) ?: ""
        val mediaType = MediaType.of(type, category == MediaType.FOLDER)
        return MediaItem.fromType(mediaType).also {
            it.size = sizeBytes
            it.path = dataPath
            it.name = displayName
            it.extension = type
            it.duration = this.duration
        }
    }

    /**
     * Returns the summed sizes of existing files in the database,
     * grouped by extension set.
     */
    fun getCategorySizes(): ArrayList<Long> {
        // If the database read throws, the list is empty and the method returns three zeros.
        val files = try {
            BrowserDB.getInstance().fileDao().getAll()
        } catch (_: Throwable) { emptyList() }
        // index: 0=ImageCategory, 1=VideoCategory, 2=ArchiveCategory
        val sizes = longArrayOf(0L, 0L, 0L)
        // For each stored row that still exists, sizeBytes is refreshed from disk in memory only;
        // nothing here writes it back. The row's title holds its extension as stored by scanMedia
        // and must equal a set entry exactly. A row found in none of the three sets adds nothing.
        files.forEach { file ->
            if (fileExists(file.dataPath)) {
                file.sizeBytes = File(file.dataPath).length()
                when {
                    ImageCategory.extensions.contains(file.title) -> sizes[0] += file.sizeBytes
                    VideoCategory.extensions.contains(file.title) -> sizes[1] += file.sizeBytes
                    ArchiveCategory.extensions.contains(file.title) -> sizes[2] += file.sizeBytes
                }
            }
        }
        return ArrayList(sizes.toList())
    }

    /**
     * Trigger a MediaStore scan for the given file paths.
     */
    fun scanFiles(vararg filePath: String) {
        // An empty call returns without connecting to the scanner. Null is passed for the MIME
        // types, so the system infers them.
        if (filePath.isEmpty()) return
        MediaScannerConnection.scanFile(
            BaseApplication.getAppContext(), filePath, null, MediaScanListener(1)
        )
    }

    /**
     * Share multiple files using system share intent.
     */
    fun shareFiles(activity: Activity, pathList: List<String>) {
        if (pathList.isEmpty()) return

        val uriList = ArrayList<Uri>()
        // The MIME type comes only from the first path's extension and is applied to every file in
        // the share.
        val type = FileUtils.getFileExtension(pathList[0])
        val mimeType = getMimeType(type.orEmpty())

        for (path in pathList) {
            // An empty entry anywhere ends the whole call, and nothing is shared, even when
            // earlier paths were valid.
            if (TextUtils.isEmpty(path)) return
            val file = File(path)
            val uri = try {
                // The FileProvider authority is the package name plus .fileprovider. If it rejects
                // the file, a plain file Uri is used instead, and a path that fails both ways is
                // left out.
                FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
            } catch (e: Throwable) {
                try {
                    e.printStackTrace()
                    Uri.fromFile(file)
                } catch (e2: Throwable) {
                    e2.printStackTrace()
                    null
                }
            }
            if (uri != null) {
                uriList.add(uri)
            }
        }

        if (uriList.isEmpty()) return

        val builder = RequestBuilder(activity)
        if (uriList.size == 1) {
            builder.uri = uriList[0]
            // A single text/plain file is sent with the wildcard type instead.
            builder.type = if ("text/plain" == mimeType) "*/*" else mimeType
        } else {
            // With several files the type is kept only when it is exactly one of these three
            // wildcard strings. Any other value, including a specific subtype, becomes the
            // wildcard type.
            if (arrayOf("image/*", "video/*", "audio/*").contains(mimeType)) {
                builder.uris = uriList
                builder.type = mimeType
            } else {
                builder.uris = uriList
                builder.type = "*/*"
            }
        }
        builder.chooserTitle = null
        builder.send()
    }

    /**
     * Show a confirmation dialog for the given MediaItem.
     */
    fun showDeleteDialog(context: FragmentActivity, item: MediaItem) {
        ConfirmCancelDialog().apply {
            setContent(
                context.getString(NPFog.d(2103062179)),
                context.getString(NPFog.d(2103060494))
            )
            setButtonTexts(
                context.getString(NPFog.d(2103062284)),
                context.getString(NPFog.d(2103062377))
            )
            // The dialog's confirm action is a DispatchTask built from the activity and this item.
            onConfirm = DispatchTask(context, item, null, 5)
            showSafely(context.supportFragmentManager)
        }
    }

    /**
     * Perform a full MediaStore scan and sync results into the Room database.
     *
     * Discovers files via MediaStore.Files, filters by extension/path,
     * then diffs against the existing database rows.
     */
    suspend fun scanMedia() {
        // The check and the set of isScanning are separate steps. A call made while a scan runs,
        // or after one finished, returns at once.
        if (isScanning || !scanPending) return

        isScanning = true
        System.currentTimeMillis()

        // Column projections for MediaStore.Files query
        val projection = arrayOf(
            "format", "_data", "_size", "date_modified", "date_added", "_id"
        )
        // Indexes come from the projection itself, so reordering the array keeps every getter
        // pointing at the right column.
        val colFormat = projection.indexOf("format")
        val colPath = projection.indexOf("_data")
        val colSize = projection.indexOf("_size")
        val colModified = projection.indexOf("date_modified")
        val colDateAdded = projection.indexOf("date_added")
        val colId = projection.indexOf("_id")

        System.currentTimeMillis()

        // Query MediaStore for all external files
        val cursor = BaseApplication.getAppContext().contentResolver.query(
            filesUri, projection, null, null, null
        )
        if (cursor != null) {
            cursor.count
            System.currentTimeMillis()
        }

        // Rows are keyed by MediaStore id, so a repeated id keeps the last row read. If the query
        // returns null, this map stays empty and the merge below treats every stored row as gone.
        val scannedMap = LinkedHashMap<Long, LocalMedia>()

        if (cursor != null) {
            val hiddenPattern = hiddenDataPattern
            val excludedPattern = excludedDataPattern

            // Build extension filter regex: e.g. ".*(\.mp3|\.jpg|...)$"
            val extPattern = StringBuilder()
            // Each extension adds "|\.ext$" and the leading bar is then removed. For the
            // extensions jpg and mp3 this gives .*(\.jpg$|\.mp3$)$, matched without regard to
            // case.
            for (ext in extensions) {
                extPattern.append("|\\.").append(ext).append("$")
            }
            if (extPattern.isNotEmpty()) {
                extPattern.deleteCharAt(0)
            }
            val extRegex = Pattern.compile(
                String.format(".*(%s)$", extPattern.toString()),
                Pattern.CASE_INSENSITIVE
            )

            // Only the length of this string is used, as the digit count of a millisecond clock.
            val timestampPrefix = System.currentTimeMillis().toString()

            try {
                while (cursor.moveToNext()) {
                    try {
                        val dataPath = cursor.getString(colPath)
                        val format = cursor.getInt(colFormat)
                        val mediaId = cursor.getLong(colId)
                        var fileSize = 0L
                        // A folder's size column is ignored, so folders start at zero.
                        val columnSize = if (format == FORMAT_FOLDER) {
                            0L
                        } else {
                            cursor.getLong(colSize)
                        }

                        System.currentTimeMillis()
                        // A null path throws here, and the inner catch drops only this row.
                        dataPath!!

                        // Special handling for M3U8 playlists: a recorded download takes its folder's size
                        var sizeFromFolder = false
                        // A playlist whose folder has a download record is kept only if its path
                        // ends with the recorded name; the folder's other playlists are skipped.
                        // The kept playlist takes the folder's whole size, or -1 if the path is
                        // neither a folder nor a file. If the folder cannot be resolved, its size
                        // stays 0.
                        if (dataPath.endsWith("m3u8")) {
                            val m3u8File = File(dataPath)
                            val parentDir = if (m3u8File.exists()) m3u8File.parent else null
                            if (parentDir != null) {
                                val record = BrowserDB.getInstance().downloadDao().findByFolder(parentDir)
                                val recordName = record?.dataPath
                                if (recordName != null) {
                                    if (!dataPath.endsWith(recordName)) {
                                        continue
                                    }
                                    val downloadDir = FileUtils.getFileByPath(parentDir)
                                    if (downloadDir != null) {
                                        fileSize = if (downloadDir.isDirectory) {
                                            FileUtils.getDirLength(downloadDir)
                                        } else if (downloadDir.exists() && downloadDir.isFile) {
                                            downloadDir.length()
                                        } else {
                                            -1L
                                        }
                                    }
                                    sizeFromFolder = true
                                }
                            }
                        }
                        if (!sizeFromFolder) {
                            fileSize = columnSize
                        }

                        // Skip hidden files, excluded paths, files with unsupported extensions and missing files
                        val isHidden = hiddenPattern.matcher(dataPath).matches()
                        // The checks run in order, and fileExists with its rescan side effect is
                        // reached only for rows passing the others. Folders skip the extension
                        // test.
                        if (isHidden || excludedPattern.matcher(dataPath).matches() ||
                            (!extRegex.matcher(dataPath).matches() && format != FORMAT_FOLDER) ||
                            !fileExists(dataPath)
                        ) {
                            System.currentTimeMillis()
                            continue
                        }
                        System.currentTimeMillis()

                        val dateModified = cursor.getLong(colModified)
                        val dateAdded = cursor.getLong(colDateAdded)
                        val fileName = if (TextUtils.isEmpty(dataPath)) "" else {
                            val separatorIndex = dataPath.lastIndexOf(File.separator)
                            if (separatorIndex == -1) dataPath else dataPath.substring(separatorIndex + 1)
                        }
                        val extension = FileUtils.getFileExtension(fileName)
                        val category = if (format == FORMAT_FOLDER) {
                            MediaType.FOLDER
                        } else {
                            // For a non-folder row a null extension throws here, and the inner
                            // catch drops the row.
                            MediaType.of(extension!!, false)
                        }

                        val newMedia = LocalMedia().apply {
                            id = mediaId
                            displayName = fileName
                            // A row whose added time exceeds its modified time by more than 100
                            // takes the added time. For example, added 5000 and modified 4800
                            // gives 5000, while added 4850 gives 4800.
                            modifiedAt = if (dateAdded - dateModified > 100) dateAdded else dateModified
                            // Ensure timestamp is in milliseconds
                            if (modifiedAt.toString().length < timestampPrefix.length) {
                                // A 10-digit seconds value is shorter than the 13-digit clock
                                // string, so it becomes milliseconds by multiplying by 1000.
                                modifiedAt *= 1000
                            }
                            this.dataPath = dataPath
                            this.sizeBytes = fileSize
                            this.title = extension ?: ""
                            this.category = category
                        }

                        scannedMap[mediaId] = newMedia
                        // This only ever grows and is not reset between scans.
                        maxMediaId = maxMediaId.coerceAtLeast(mediaId)
                    } catch (e: Exception) {
                        // The per-row catch keeps one bad row from ending the loop. An error in
                        // the cursor itself reaches the outer catch, and the cursor is closed
                        // either way.
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor.close()
            }

            System.currentTimeMillis()
            scannedMap.size
        }

        // --- Merge scanned results with existing database entries ---
        System.currentTimeMillis()
        val dao = BrowserDB.getInstance().fileDao()
        val databaseFiles = ArrayList(dao.getAll())
        val toDelete = ArrayList<LocalMedia>()
        val toUpdate = ArrayList<LocalMedia>()

        var i = 0
        // A stored row matched by id and still on disk is refreshed from the scan and removed from
        // both collections. The index stays put after removeAt so the next row is not skipped.
        // What stays in databaseFiles was not found or is missing, and what stays in scannedMap is
        // new.
        while (i < databaseFiles.size) {
            val dbEntry = databaseFiles[i]
            if (scannedMap.containsKey(dbEntry.id) && fileExists(dbEntry.dataPath)) {
                // File exists in both scan results and database — keep and update
                val scannedEntry = scannedMap[dbEntry.id]
                if (scannedEntry != null) {
                    dbEntry.id = scannedEntry.id
                    dbEntry.dataPath = scannedEntry.dataPath
                    dbEntry.category = scannedEntry.category
                    dbEntry.modifiedAt = scannedEntry.modifiedAt
                    dbEntry.displayName = scannedEntry.displayName
                    dbEntry.title = scannedEntry.title
                    dbEntry.sizeBytes = scannedEntry.sizeBytes
                    toUpdate.add(dbEntry)
                }
                scannedMap.remove(dbEntry.id)
                databaseFiles.removeAt(i)
                continue
            }
            i++
        }

        // Files remaining in scannedMap are new — mark for insertion
        for ((_, newEntry) in scannedMap) {
            toDelete.add(newEntry)
        }

        // --- Persist changes to the database ---
        dao.update(toUpdate)
        // Database rows that were not found by the scan
        dao.delete(databaseFiles)
        // The rows gathered from what remained in scannedMap are inserted here.
        dao.insert(toDelete)

        // True is stored under this key each time the sync reaches this point.
        PrefUtils.put(true, "KEY_HAS_FILE_CACHE")

        System.currentTimeMillis()
        scannedMap.size
        System.currentTimeMillis()

        scanPending = false
        isScanning = false

        // Subscribers listen under the event class's name as the key.
        LiveEventBus.get<Any>(MediaScanEvent::class.java.name).post(MediaScanEvent())
    }
}
