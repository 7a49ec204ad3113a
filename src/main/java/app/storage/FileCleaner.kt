package app.storage

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Environment
import android.webkit.MimeTypeMap
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.garbage.bean.AppInfo
import com.peldevo.web.smart.browser.ui.garbage.bean.GarbageChild
import com.peldevo.web.smart.browser.ui.garbage.bean.GarbageGroup
import java.io.File

/**
 * The junk scan behind the cleaner: app caches, leftovers of removed apps, APK files, temporary
 * and log files. The groups it finds stay in [cleanItems] until they are cleaned.
 */
object FileCleaner {

    enum class ScanMode { Idle, RunningShow, Finished }

    const val TYPE_CACHE = 0
    const val TYPE_RESIDUAL = 1
    const val TYPE_TEMP = 2
    const val TYPE_APK = 3
    const val TYPE_LOG = 4

    @JvmField
    @Volatile
    var scanMode = ScanMode.Idle

    /** The groups of the last scan, in the order of the TYPE_ constants. */
    @JvmField
    val cleanItems = ArrayList<GarbageGroup>()

    @JvmField
    @Volatile
    var cleanRunning = false

    /** Background fade when the last clean is recent, in ms. */
    const val recentScanDurationMs = 2000L

    /** Background fade of a full scan, in seconds. */
    const val fullScanSeconds = 10L

    private const val MAX_DEPTH = 8

    /** The junk type of a shared-storage file by its name, or -1 when it is no junk. */
    @JvmStatic
    fun junkType(file: File): Int {
        val name = file.name.lowercase()
        return when {
            !file.isFile -> -1
            name.endsWith(".apk") -> TYPE_APK
            name.endsWith(".tmp") || name.endsWith(".temp") -> TYPE_TEMP
            name.endsWith(".log") -> TYPE_LOG
            else -> -1
        }
    }

    /** Bytes under a file or folder. */
    @JvmStatic
    fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()

    /**
     * Scans and fills [cleanItems]; [onFound] gets the size of each item as it is found. Returns
     * the total.
     */
    @JvmStatic
    fun scan(context: Context, onFound: (Long) -> Unit): Long {
        val groups = listOf(
            R.string.clean_group_cache, R.string.clean_group_residual, R.string.clean_group_temp,
            R.string.clean_group_apk, R.string.clean_group_log
        ).map { GarbageGroup().apply { name = context.getString(it); children = ArrayList(); selected = true } }
        fun add(type: Int, child: GarbageChild) {
            if (child.size <= 0L) return
            child.type = type
            child.selected = true
            groups[type].children!!.add(child)
            groups[type].size += child.size
            groups[type].count++
            onFound(child.size)
        }
        // The program's own caches
        val ownCaches = listOfNotNull(context.cacheDir, context.externalCacheDir)
        add(TYPE_CACHE, GarbageChild().apply {
            title = context.applicationInfo.loadLabel(context.packageManager).toString()
            tag = context.packageName
            paths = ArrayList(ownCaches.map { it.absolutePath })
            path = paths!!.first()
            size = ownCaches.sumOf { sizeOf(it) }
        })
        val root = Environment.getExternalStorageDirectory()
        // Android/data: caches of installed apps, and folders of apps that are gone
        val installed = context.packageManager.getInstalledApplications(0).associateBy { it.packageName }
        File(root, "Android/data").listFiles()?.forEach { dir ->
            if (dir.name == context.packageName) return@forEach
            val app = installed[dir.name]
            if (app != null) {
                val cache = File(dir, "cache")
                add(TYPE_CACHE, GarbageChild().apply {
                    title = app.loadLabel(context.packageManager).toString()
                    tag = dir.name
                    path = cache.absolutePath
                    paths = arrayListOf(cache.absolutePath)
                    size = sizeOf(cache)
                })
            } else {
                add(TYPE_RESIDUAL, GarbageChild().apply {
                    title = dir.name
                    tag = dir.name
                    path = dir.absolutePath
                    paths = arrayListOf(dir.absolutePath)
                    size = sizeOf(dir)
                })
            }
        }
        // Loose files elsewhere on shared storage
        fun walk(dir: File, depth: Int) {
            dir.listFiles()?.forEach { file ->
                if (file.isDirectory) {
                    if (depth < MAX_DEPTH && !(depth == 0 && file.name == "Android")) walk(file, depth + 1)
                    return@forEach
                }
                val type = junkType(file)
                if (type < 0) return@forEach
                add(type, GarbageChild().apply {
                    title = file.name
                    path = file.absolutePath
                    paths = arrayListOf(file.absolutePath)
                    size = file.length()
                    time = file.lastModified()
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
                })
            }
        }
        walk(root, 0)
        synchronized(cleanItems) {
            cleanItems.clear()
            cleanItems.addAll(groups.filter { it.children!!.isNotEmpty() })
        }
        return groups.sumOf { it.size }
    }

    /** Bytes that the selected items hold. */
    @JvmStatic
    fun selectedSize(): Long = synchronized(cleanItems) {
        cleanItems.sumOf { group -> group.children.orEmpty().filter { it.selected }.sumOf { it.size } }
    }

    /**
     * Deletes the selected items (a cache folder is emptied, not removed) and takes them out of
     * [cleanItems]. Returns the bytes freed.
     */
    @JvmStatic
    fun cleanSelected(): Long {
        var freed = 0L
        synchronized(cleanItems) {
            for (group in cleanItems) {
                val children = group.children ?: continue
                val done = children.filter { it.selected }
                for (child in done) {
                    for (p in child.paths ?: listOfNotNull(child.path)) {
                        val file = File(p)
                        freed += sizeOf(file)
                        if (child.type == TYPE_CACHE) file.listFiles()?.forEach { it.deleteRecursively() } else file.deleteRecursively()
                    }
                }
                children.removeAll(done.toSet())
                group.size = children.sumOf { it.size }
                group.count = children.size
            }
            cleanItems.removeAll { it.children.isNullOrEmpty() }
        }
        return freed
    }

    /** Installed apps by kind; "NO_SYSTEM_APP_KEY" holds the apps that are not system apps. */
    @JvmStatic
    fun getAppMap(): HashMap<String, Any> {
        val context = BaseApplication.appContext
        val pm = context.packageManager
        val apps = pm.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != context.packageName }
            .map { info ->
                AppInfo().apply {
                    appName = info.loadLabel(pm).toString()
                    packageName = info.packageName
                    applicationInfo = info
                    size = info.sourceDir?.let { File(it).length() } ?: 0L
                }
            }
        return hashMapOf("NO_SYSTEM_APP_KEY" to ArrayList(apps))
    }
}
