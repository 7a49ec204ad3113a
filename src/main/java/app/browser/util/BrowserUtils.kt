/*
 * Collects stateless helpers exposed to Java callers as static methods: URL, property and TLS-name
 * parsing, handler and camera-callback construction, model-file syncing, in-place bitmap blurring,
 * overscroll edge handling and Facebook staging uploads. The largest group works on BrowserDB.
 * loadAssetConfig decrypts and parses an asset into a ResourceIndex. saveConfig flattens such an
 * index into ContentRecord rows tagged with a version. getCacheEntries and getEntriesByPackage
 * read rows back, naming them through resolveCacheName and prefixing their paths with
 * StoragePaths.basePath. Every database call obtains its DAO from BrowserDB.getInstance() at call
 * time, so no state is kept between calls.
 */
package app.browser.util

import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CameraDevice
import android.media.ImageReader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.ArrayMap
import android.view.View
import android.widget.EdgeEffect
import com.bumptech.glide.c_2
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import app.adapters.CacheNameRow
import app.adapters.ContentRecord
import app.adapters.ItemQuery
import app.adapters.StatusQuery
import app.billing.Prefs
import app.billing.AesDecryptor
import app.camera.CombinedStateCallback
import app.camera.NoOpStateCallback
import app.config.PropertyKeys
import app.crash.CrashGuard
import app.database.DatabaseHolder
import app.delegate.TaggedDelegate
import app.download.db.DbQueryFunction
import app.adapters.ActionDispatcher
import app.crash.ErrorReporter
import app.handler.AsyncHandlers
import app.image.ImageReaderWrapper
import app.ads3.GsonHolder
import app.locale.LanguageManager
import app.model.ModelConfig
import app.model.ModelStorage
import app.model.ReaderUtils
import app.model.ThresholdParser
import app.net.FileDownloadTask
import app.net.StreamUtils
import app.storage.StoragePaths
import app.reflect.JsonType
import app.storage.ResourceIndex
import app.tasks.ResultTask
import app.tls.TlsProtocol
import app.view.ContentTag
import app.widget.EdgeEffectApi31
import app.widget.EdgeEffectLegacy
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.Properties
import java.util.concurrent.Executors
import org.json.JSONException
import org.json.JSONObject

object BrowserUtils {

    @JvmField
    var enabled: Boolean? = null

    /**
     * Decodes percent-escapes with the platform default charset, also turning '+' into a space;
     * for example "50%off%20now" becomes "50%25off%20now" and then "50%off now". If the charset is
     * rejected, the input comes back unchanged.
     */
    @JvmStatic
    fun decodeUrl(value: String): String {
        var result = value
        try {
            // A '%' not followed by two hex digits is escaped so the decoder accepts it
            result = URLDecoder.decode(
                value.replace(Regex("%(?![0-9a-fA-F]{2})"), "%25"),
                Charset.defaultCharset().name()
            )
        } catch (e: UnsupportedEncodingException) {
        }
        return result
    }

    /**
     * Runs a ResultTask on a fresh two-thread pool and waits on the pool's monitor for up to 500
     * ms. It returns whatever the task has stored in the one-slot array by then, or "" if nothing
     * was stored or the wait threw.
     */
    @JvmStatic
    fun awaitTaskResult(input: String?, option: String?): String {
        val service = Executors.newFixedThreadPool(2)
        val results = arrayOfNulls<String>(1)
        service.submit(ResultTask(option, input, results, service, 23))
        try {
            // The task gets at most 500 ms to store its result
            synchronized(service) {
                (service as java.lang.Object).wait(500L)
            }
            service.shutdown()
            return results[0] ?: ""
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Keeps only the current version of a model on disk, then makes sure it is present. Every
     * entry in the model directory that starts with the use case but not with "useCase_versionId"
     * is deleted; for use case "ocr" and version 3, "ocr_2" goes and "ocr_3" stays. BookmarkType
     * receives the target directory either at once or after downloading.
     */
    @JvmStatic
    fun syncModelFiles(master: ModelConfig, slaves: ArrayList<*>) {
        val modelDir = ModelStorage.getModelDirectory()
        val expectedSubDirName = "${master.useCase}_${master.versionId}"

        if (modelDir != null) {
            val allFiles = modelDir.listFiles()
            if (allFiles != null) {
                if (allFiles.isNotEmpty()) {
                    for (f in allFiles) {
                        val name = f.name
                        if (name.startsWith(master.useCase) && !name.startsWith(expectedSubDirName)) {
                            f.delete()
                        }
                    }
                }
            }
        }
        val targetDirName = "${master.useCase}_${master.versionId}"
        val logger = BookmarkType(slaves, 9)
        val remoteUrl = master.assetUri
        val localDir = File(ModelStorage.getModelDirectory(), targetDirName)
        // With no asset URI, or when the versioned directory already exists, nothing is downloaded
        // and the callback gets the local directory directly.
        if (remoteUrl == null || localDir.exists()) {
            logger.onFileReady(localDir)
        } else {
            FileDownloadTask(remoteUrl, localDir, logger).execute(*arrayOfNulls<String>(0))
        }
    }

    /**
     * Builds a Handler for the looper. From API 28 AsyncHandlers supplies it; below that the
     * hidden (Looper, Callback, boolean) constructor is called reflectively with true. If that
     * constructor cannot be found, accessed or instantiated, a plain Handler(looper) is returned
     * instead.
     */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlers.create(looper)
        } else {
            try {
                val ctor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                return ctor.newInstance(looper, null as Handler.Callback?, true) as Handler
            } catch (e: IllegalAccessException) {
                return Handler(looper)
            } catch (e: InstantiationException) {
                return Handler(looper)
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            } catch (e: InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                if (cause is Error) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
        }
    }

    /**
     * Avoids a wrapper where none is needed: an empty list yields a callback that does nothing, a
     * single callback is returned itself, and only two or more are wrapped in
     * CombinedStateCallback.
     */
    @JvmStatic
    fun combineStateCallbacks(callbacks: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
        if (callbacks.isEmpty()) {
            return NoOpStateCallback()
        }
        if (callbacks.size == 1) {
            return callbacks[0]
        }
        return CombinedStateCallback(callbacks)
    }

    @JvmStatic
    fun createImageReader(width: Int, height: Int, format: Int, maxImages: Int): ImageReaderWrapper {
        val reader = ImageReader.newInstance(width, height, format, maxImages)
        return ImageReaderWrapper(reader)
    }

    /**
     * Prefixing the value with PropertyKeys.PROPERTY_NAME and "=" lets Properties apply its escape
     * and line rules. A value of "a" followed by a line break and "b" returns only "a", and a null
     * value is parsed as the text "null". If loading fails, the result may be null.
     */
    @JvmStatic
    fun parsePropertyValue(value: String?): String? {
        // Loading "key=value" lets Properties unescape the value
        val props = Properties()
        try {
            props.load(StringReader(PropertyKeys.PROPERTY_NAME + "=" + value))
        } catch (e: IOException) {
        }
        return props.getProperty(PropertyKeys.PROPERTY_NAME)
    }

    /**
     * Maps the JSSE protocol names "TLSv1.3" down to "SSLv3" onto TlsProtocol constants. Any other
     * name, including differently cased ones, throws IllegalArgumentException.
     */
    @JvmStatic
    fun parseTlsVersion(javaName: String): TlsProtocol {
        when (javaName) {
            "TLSv1.3" -> return TlsProtocol.TLS_1_3
            "TLSv1.2" -> return TlsProtocol.TLS_1_2
            "TLSv1.1" -> return TlsProtocol.TLS_1_1
            "TLSv1" -> return TlsProtocol.TLS_1_0
            "SSLv3" -> return TlsProtocol.SSL_3_0
            else -> throw IllegalArgumentException("Unexpected TLS version: ".plus(javaName))
        }
    }

    /**
     * Builds a ModelConfig from JSON. use_case, asset_uri, version_id and thresholds are required,
     * and a missing or mistyped one makes the method return null. rules_uri is optional and
     * defaults to null. Thresholds stay null when CrashGuard already tracks ThresholdParser.
     */
    @JvmStatic
    fun parseModelConfig(json: JSONObject?): ModelConfig? {
        if (json != null) {
            try {
                val useCase = json.getString("use_case")
                val assetUri = json.getString("asset_uri")
                val rulesUri = json.optString("rules_uri", null as String?)
                val versionId = json.getInt("version_id")
                val arr = json.getJSONArray("thresholds")
                var thresholds: FloatArray? = null
                val parser = ThresholdParser
                if (!CrashGuard.isTracked(ThresholdParser::class.java)) {
                    try {
                        if (!CrashGuard.isTracked(parser)) {
                            if (arr != null) {
                                try {
                                    thresholds = FloatArray(arr.length())
                                    val len = arr.length()
                                    var thresholdsIdx = 0
                                    // An element that cannot be read as a string is skipped and
                                    // leaves 0f at its index. A string that is not a number throws
                                    // NumberFormatException, so the whole array is reported and
                                    // dropped; ["0.5","x"] ends with null thresholds.
                                    while (true) {
                                        try {
                                            if (thresholdsIdx >= len) break
                                            val str = arr.getString(thresholdsIdx)
                                            thresholds!![thresholdsIdx] = str.toFloat()
                                            thresholdsIdx++
                                        } catch (jsex: JSONException) {
                                            thresholdsIdx++
                                        }
                                    }
                                } catch (e2: Throwable) {
                                    CrashGuard.report(parser, e2)
                                    thresholds = null
                                }
                            } else {
                                thresholds = null
                            }
                        }
                    } catch (e2: Throwable) {
                        CrashGuard.report(ThresholdParser::class.java, e2)
                        thresholds = null
                    }
                }
                return ModelConfig(useCase, assetUri, rulesUri, versionId, thresholds)
            } catch (ex: Exception) {
            }
        }
        return null
    }

    /**
     * Resolves one attribute against the Animation_Activity style and returns its resource id, or
     * -1 when the attribute is not set there. The TypedArray is recycled before returning, as
     * TypedArray requires.
     */
    @JvmStatic
    fun getThemeResourceId(context: Context, attr: Int): Int {
        val typedValue = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
        val resId = typedValue.getResourceId(0, -1)
        typedValue.recycle()
        return resId
    }

    /**
     * Blurs the bitmap in place with ScriptIntrinsicBlur at radius 25, the largest that intrinsic
     * accepts. The U8_4 element expects four 8-bit channels per pixel, as in ARGB_8888 bitmaps.
     * The result is copied back into the same bitmap, so the caller needs a mutable one.
     */
    @JvmStatic
    fun blurBitmap(context: Context, bitmap: Bitmap) {
        var renderScript: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var blur: ScriptIntrinsicBlur? = null
        try {
            renderScript = RenderScript.create(context)
            renderScript!!.setMessageHandler(RenderScript.RSMessageHandler())
            input = Allocation.createFromBitmap(
                renderScript,
                bitmap,
                Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT
            )
            output = Allocation.createTyped(renderScript, input.type)
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            blur.setInput(input)
            blur.setRadius(25.0f)
            blur.forEach(output)
            output.copyTo(bitmap)
        } finally {
            if (renderScript != null) {
                RenderScript.releaseAllContexts()
            }
            input?.destroy()
            output?.destroy()
            blur?.destroy()
        }
    }

    /**
     * Reports how far the stretch overscroll effect is pulled. Before API 31 there is no stretch
     * distance, so 0 is returned.
     */
    @JvmStatic
    fun getEdgeDistance(effect: EdgeEffect): Float {
        return if (Build.VERSION.SDK_INT >= 31) {
            EdgeEffectApi31.getDistance(effect)
        } else {
            0f
        }
    }

    /**
     * Reads an asset as UTF-8 text, decrypts it with AesDecryptor and parses the plaintext with
     * Gson into a ResourceIndex. Any failure, including a missing asset, a decrypt error or bad
     * JSON, yields null.
     */
    @JvmStatic
    fun loadAssetConfig(context: Context, assetName: String): ResourceIndex? {
        try {
            val stream = context.assets.open(assetName)
            val reader = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
            // If reading throws, the reader is closed with that throwable and it is rethrown;
            // otherwise the reader is closed before decrypting.
            val rawText = try {
                ReaderUtils.readText(reader)
            } catch (t: Throwable) {
                StreamUtils.closeFinally(reader, t)
                throw t
            }
            StreamUtils.closeFinally(reader, null)
            val decrypted = AesDecryptor.decrypt(rawText)
            return GsonHolder.getGson().fromJson(decrypted, JsonType<ResourceIndex>(ResourceIndex::class.java)) as ResourceIndex?
        } catch (e: Exception) {
            return null
        }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createStagingRequest(accessToken: AccessToken?, imageUri: Uri, callback: GraphRequest.Callback?): GraphRequest {
        val file: File
        val uriPath = imageUri.path
        val isFileScheme = "file".equals(imageUri.scheme, ignoreCase = true)
        val method = HttpMethod.POST
        if (isFileScheme && uriPath != null) {
            file = File(uriPath)
            val pfd = ParcelFileDescriptor.open(file, 268435456)
            val attachment = GraphRequest.ParcelableResourceWithMimeType(pfd, "image/png")
            val params = Bundle(1)
            params.putParcelable("file", attachment)
            return GraphRequest(accessToken, "me/staging_resources", params, method, callback)
        } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
            val attachment = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            val params = Bundle(1)
            params.putParcelable("file", attachment)
            return GraphRequest(accessToken, "me/staging_resources", params, method, callback)
        } else {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    /**
     * Applies a pull to the edge effect and returns the distance consumed. On API 31 and later the
     * platform computes it; earlier effects use onPull and the whole delta counts as consumed.
     */
    @JvmStatic
    fun pullEdgeDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement)
        }
        EdgeEffectLegacy.onPull(effect, deltaDistance, displacement)
        return deltaDistance
    }

    /**
     * Looks up a name row for the two keys and returns the path of the first row. It returns
     * "unknown" when no row matches or that path is null; further rows are ignored.
     */
    @JvmStatic
    fun resolveCacheName(fallbackValue: String?, someCode: String?): String {
        var result = "unknown"
        val dao = BrowserDB.getInstance().nameDao()
        val query = ItemQuery(fallbackValue, someCode, 7)
        val dbResult = c_2.C(dao.db as BrowserDB_Impl, true, false, query) as List<CacheNameRow>
        if (dbResult.isNotEmpty()) {
            val row = dbResult[0]
            result = row.path ?: result
        }
        return result
    }

    /**
     * Stores the tag under R.id.TAG_KEY so it does not replace the view's untagged setTag value.
     */
    @JvmStatic
    fun setViewTag(view: View, contentId: ContentTag?) {
        view.setTag(R.id.TAG_KEY, contentId)
    }

    /**
     * Replaces all ContentRecord rows of one version. The StatusQuery delete runs first, so rows
     * left from an earlier save of the same version cannot remain next to the new ones. Versions 1
     * and 2 then insert one record per path in the index's nested maps and update Prefs. Any other
     * version inserts the empty list and updates no preference.
     */
    @JvmStatic
    fun saveConfig(index: ResourceIndex, version: Int) {
        val entities = ArrayList<ContentRecord>()
        val dao = BrowserDB.getInstance().listDao()

        val deleteQuery = StatusQuery(version, 0)
        c_2.C(dao.db as BrowserDB_Impl, false, true, deleteQuery)

        // Version 1 stores the outer map key as mimeType and the inner key as url.
        when (version) {
            1 -> {
                val map = index.getList()
                var mapIdx = 0
                while (mapIdx < map.entries.size) {
                    val elem = map.entries.elementAt(mapIdx)
                    val key = elem.key as String
                    val list = elem.value as ArrayMap<String, List<String>>
                    var listIdx = 0
                    while (listIdx < list.entries.size) {
                        val pathElem = list.entries.elementAt(listIdx)
                        val path = pathElem.key as String
                        val paths = pathElem.value as List<String>
                        for (p in paths) {
                            val entity = ContentRecord()
                            entity.mimeType = key
                            entity.url = path
                            entity.path = p
                            entity.status = version
                            entities.add(entity)
                        }
                        listIdx++
                    }
                    mapIdx++
                }
                val dao2 = BrowserDB.getInstance().listDao()
                val insertQuery = ActionDispatcher(23, dao2, entities)
                c_2.C(dao2.db as BrowserDB_Impl, false, true, insertQuery)
                Prefs.setInt(1, "VERSION_GARBAGE")
            }
            // Version 2 swaps them: the outer key becomes url and the inner key mimeType.
            2 -> {
                val map = index.getList()
                var mapIdx = 0
                while (mapIdx < map.entries.size) {
                    val elem = map.entries.elementAt(mapIdx)
                    val key = elem.key as String
                    val list = elem.value as ArrayMap<String, List<String>>
                    var listIdx = 0
                    while (listIdx < list.entries.size) {
                        val pathElem = list.entries.elementAt(listIdx)
                        val path = pathElem.key as String
                        val paths = pathElem.value as List<String>
                        for (p in paths) {
                            val entity = ContentRecord()
                            entity.url = key
                            entity.mimeType = path
                            entity.path = p
                            entity.status = version
                            entities.add(entity)
                        }
                        // Because of this break, only the first inner entry of each outer entry is
                        // written. With inner map {a:[x,y], b:[z]}, rows come from a only, x and
                        // y, and z is skipped.
                        if (list.entries.size > 1) break
                        listIdx++
                    }
                    mapIdx++
                }
                val dao2 = BrowserDB.getInstance().listDao()
                val insertQuery = ActionDispatcher(23, dao2, entities)
                c_2.C(dao2.db as BrowserDB_Impl, false, true, insertQuery)
                Prefs.setInt(1, "VERSION_ADS_GARBAGE")
            }
            else -> {
                val dao2 = BrowserDB.getInstance().listDao()
                val insertQuery = ActionDispatcher(23, dao2, entities)
                c_2.C(dao2.db as BrowserDB_Impl, false, true, insertQuery)
            }
        }
    }

    /**
     * Loads the rows stored for a cache type and gives every one the same title, resolved from the
     * language key and the type. A path that is not an existing file and lacks the base path gets
     * that prefix. With base "/data/x/", a missing "img/a.png" becomes "/data/x/img/a.png". A null
     * basePath throws at the first such path.
     */
    @JvmStatic
    fun getCacheEntries(cacheType: String): List<ContentRecord> {
        val fallback = LanguageManager.loadLanguageKey()
        if (fallback != "en") {
            resolveCacheName(fallback, "Cache")
        }
        val someCode = StoragePaths.basePath
        val cacheName = resolveCacheName(fallback, cacheType)
        val dao = BrowserDB.getInstance().listDao()
        val query = DbQueryFunction(cacheType, 8)
        val returned = c_2.C(dao.db as BrowserDB_Impl, true, false, query) as List<ContentRecord>
        for (item in returned) {
            val itemPath = item.path
            if (itemPath != null && (!File(itemPath).exists()) && !itemPath.startsWith(someCode!!))
                item.path = someCode + itemPath
            item.title = (cacheName)
        }
        return returned
    }

    /**
     * Loads rows for a package and titles each non-null one by resolving its url. Unlike
     * getCacheEntries, it prefixes any path that lacks the base path without checking the file.
     * Entries are collected through TaggedDelegate, and the result lists its HashMap values, so
     * their order does not follow the query. Any throwable is reported and an empty list returned.
     */
    @JvmStatic
    fun getEntriesByPackage(packageName: String): List<Any?> {
        return try {
            val someCode = StoragePaths.basePath
            val fallback = LanguageManager.loadLanguageKey()
            val dao = BrowserDB.getInstance().listDao()
            val query = DbQueryFunction(packageName, 7)
            val filtered = c_2.C(dao.db as BrowserDB_Impl, true, false, query) as List<ContentRecord?>
            val entries = ArrayList(filtered)
            entries.size
            val dropTable = TaggedDelegate(DatabaseHolder())
            if (entries.isNotEmpty()) {
                for (entry in entries) {
                    if (entry != null) {
                        val resolvedName = resolveCacheName(fallback, entry.url)
                        entry.title = resolvedName
                        val itemPath = entry.path
                        if (itemPath != null && (!itemPath.startsWith(someCode!!))) {
                            entry.path = someCode + entry.path
                        }
                        dropTable.addPrefixedEntry(entry)
                    }
                }
            }
            ArrayList<Any?>((dropTable.value as HashMap<*, *>).values)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
            emptyList()
        }
    }
}
