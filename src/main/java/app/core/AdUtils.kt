package app.core

import com.bumptech.glide.load.resource.bitmap.BitmapDrawableEncoder
import com.bumptech.glide.load.model.DataUrlLoader
import admodel.AdInfo
import ads.AdNetworks
import app.ads3.AdPlatform
import ads.AdSlot
import ads.ConfigStore
import app.ads3.AdSourceInfo
import ads.CreativeFactory
import ads.Encoding
import ads.MediationConfig
import app.ads3.AppContextHolder
import ads.AdController
import ads.ShowCounters
import ads.TransformStep
import ads.UnitRule
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.Process
import android.text.TextUtils
import com.bumptech.glide.load.resource.drawable.AnimatedImageDecoder
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder
import appstate.ActivityTracker
import appstate.PoolFactory
import appstate.ThreadPools
import com.bumptech.glide.load.model.DirectResourceLoader
import com.bumptech.glide.load.model.AssetUriLoader
import binders.DeathCallback
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser
import com.bumptech.glide.load.resource.gif.GifFrameResourceDecoder
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.InputStreamBitmapImageDecoderResourceDecoder
import com.bumptech.glide.load.resource.bitmap.UnitBitmapDecoder
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideContext
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.load.model.ByteBufferEncoder
import com.bumptech.glide.load.model.ByteBufferFileLoader
import com.bumptech.glide.load.model.StringLoader
import com.bumptech.glide.load.model.UrlUriLoader
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.load.resource.bitmap.ParcelFileDescriptorBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.ResourceBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder
import com.bumptech.glide.load.resource.file.FileDecoder
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.resource.transcode.DrawableBytesTranscoder
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.data.InputStreamRewinder
import com.google.gson.JsonObject as p_2
import com.bumptech.glide.load.ResourceDecoder
import app.download2.DownloadUtils
import com.bumptech.glide.load.model.StreamEncoder
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapImageDecoderResourceDecoder
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder
import com.bumptech.glide.load.resource.gif.StreamGifDecoder
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder
import com.bumptech.glide.load.model.stream.UrlLoader
import com.bumptech.glide.load.model.ResourceLoader
import instrument.AnalysisReport
import instrument.ReportType
import app.player.ui.MultiActionLambda
import links.LinkFormatter
import com.bumptech.glide.load.model.UnitModelLoader
import com.bumptech.glide.load.model.ResourceUriLoader
import com.bumptech.glide.load.model.ByteArrayLoader
import com.bumptech.glide.load.model.FileLoader
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder
import com.bumptech.glide.load.model.MediaStoreFileLoader
import com.bumptech.glide.load.model.GlideUrl
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import com.jeremyliao.liveeventbus.LiveEventBus
import com.peldevo.web.smart.browser.BaseApplication
import com.jeremyliao.liveeventbus.core.Observable
import logging.WorkLogger
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader
import org.json.JSONArray
import remote.RemoteCall
import remote.ResultCallback
import app.events.EventSender
import com.bumptech.glide.load.model.UriLoader
import com.bumptech.glide.load.model.stream.MediaStoreVideoThumbLoader
import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder
import app.ui.BaseActivity
import startup.StartupTasks
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder
import transforms.ValueTransformer
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URL
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import kotlin.coroutines.suspendCoroutine

abstract class AdUtils {
    companion object {
        @JvmField
        var application: Application? = null
        @JvmField
        var loggingEnabled = false
        @JvmField
        var pendingLoader: OnBackPressedCallback? = null

        @JvmStatic
        fun checkMainThread() {
            Preconditions.checkArgument(isMainThread(), "Not in application's main thread")
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            val mainLooper = Looper.getMainLooper()
            val currentThread = Thread.currentThread()
            return mainLooper.thread == currentThread
        }

        @JvmStatic
        fun getCurrentApplication(): Application {
            if (application != null) {
                return application!!
            }
            var app: Application? = null
            var proc = ""
            try {
                val cls = Class.forName("android.app.ActivityThread")
                val activityThread = cls.getMethod("currentActivityThread").invoke(null)
                if (activityThread != null) {
                    val apkMethod = cls.getMethod("getApplication")
                    val appObj = apkMethod.invoke(activityThread)
                    if (appObj != null) {
                        app = appObj as Application
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            setApplication(app)
            // setApplication ignores null, so a failed reflection lookup ends here in
            // NullPointerException instead of returning null.
            if (application == null) {
                throw NullPointerException("reflect failed.")
            } else {
                // the process name is looked up here but not kept
                try {
                    val br = BufferedReader(FileReader(File("/proc/" + Process.myPid() + "/cmdline")))
                    var processName = br.readLine()
                    // Trimming every char up to ' ' also strips the NUL bytes that pad /proc
                    // cmdline. If readLine returns null, the trim throws and the catch leaves proc
                    // empty.
                    processName = processName.trim { it <= ' ' }
                    br.close()
                    proc = processName
                } catch (e: Exception) {
                    e.printStackTrace()
                    proc = ""
                }

                // Three ways to find the process name are tried in order: /proc cmdline, then
                // ActivityManager's running processes matched by pid, then reflection on the
                // loaded APK. Each later one runs only while proc is still empty.
                if (TextUtils.isEmpty(proc)) {
                    try {
                        // By this point the application field is set, so this call returns it at
                        // once without repeating the reflection.
                        val am = getCurrentApplication()!!
                            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                        if (am != null) {
                            val proInfos = am.runningAppProcesses
                            if (proInfos != null && proInfos.size != 0) {
                                for (i in proInfos) {
                                    if (i.pid == Process.myPid() && i.processName != null) {
                                        proc = i.processName
                                        break
                                    }
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }

                    if (TextUtils.isEmpty(proc)) {
                        try {
                            val e = getCurrentApplication()!!
                            val field = e.javaClass.getField("mLoadedApk")
                            field.isAccessible = true
                            val obj = field.get(e)
                            val filed_mActivityThread = obj.javaClass.getDeclaredField("mActivityThread")
                            filed_mActivityThread.isAccessible = true
                            val mActivityThread = filed_mActivityThread.get(obj)
                            val getProcessName = mActivityThread.javaClass.getDeclaredMethod("getProcessName")
                            proc = getProcessName.invoke(mActivityThread) as String
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                return application!!
            }
        }

        /**
         * Optional setting of the current Application instance to this utility class.
         * This is preferable but if it is not set then the utility class will try to get it via
         * internal Android reflection methods
         *
         * @param currentApplication the application to be set
         */
        @JvmStatic
        fun setApplication(currentApplication: Application?) {
            // A null argument is ignored. Passing the same application again does nothing.
            if (currentApplication != null) {
                if (application == null) {
                    application = currentApplication
                    currentApplication.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE)
                    // Only the first application set triggers the startup task, and it runs on a
                    // pool executor, not on the caller's thread.
                    val finished = arrayOf<Runnable>(StartupTasks(2))
                    val runnable = finished[0]
                    val pools = ThreadPools.pools
                    val executor: ExecutorService
                    // pools are keyed by pool type (-2) and then by priority (5)
                    synchronized(pools) {
                        val typePools = pools[-2]
                        if (typePools == null) {
                            val created = ConcurrentHashMap<Int, ExecutorService>()
                            executor = PoolFactory.newPool()
                            created[5] = executor
                            pools[-2] = created
                        } else {
                            val existing = typePools[5]
                            if (existing == null) {
                                executor = PoolFactory.newPool()
                                typePools[5] = executor
                            } else {
                                executor = existing
                            }
                        }
                    }
                    executor.execute(runnable)
                } else if (application != currentApplication) {
                    val toReplace = application
                    val tracker = ActivityTracker.INSTANCE
                    // When switching to a different application, the tracked activities are
                    // dropped and the tracker's callbacks move to the new application, so they are
                    // not registered on both. The startup task does not run again.
                    tracker.activities.clear()
                    toReplace!!.unregisterActivityLifecycleCallbacks(tracker)
                    application = currentApplication
                    currentApplication.registerActivityLifecycleCallbacks(tracker)
                }

            }
        }

        @JvmStatic
        fun createGlideRegistry(glide1: Glide, glideContext: GlideContext, glideModules: ArrayList<*>, imageDecoderForBitmaps: Boolean): Registry {
            val bitmapPool = glide1.bitmapPool
            val context = glideContext.applicationContext
            val registry = Registry()
            val headerParser = DefaultImageHeaderParser()
            val parserList = registry
            synchronized(parserList) {
                parserList.register(headerParser)
            }
            // The ExifParser is added only on API 27 and up. The header parser list is updated
            // under its own lock in both cases.
            if (Build.VERSION.SDK_INT >= 27) {
                val exifParser = ExifInterfaceImageHeaderParser()
                val exifParserList = registry
                synchronized(exifParserList) {
                    exifParserList.register(exifParser)
                }
            }

            val resources = context.resources
            val imageHeaderParsers = registry.e()
            val arrayPool = glide1.arrayPool
            val gifBufferDecoder = ByteBufferGifDecoder(context, imageHeaderParsers, bitmapPool, arrayPool)
            val parcelDecoder = VideoDecoder.parcel(bitmapPool)
            val ourDownsampler =
                Downsampler(registry.e(), resources.displayMetrics, bitmapPool, arrayPool)
            val byteBufferDownsampler: ResourceDecoder<ByteBuffer, Bitmap>
            val streamDownsampler: ResourceDecoder<InputStream, Bitmap>
            // Decoders from PlatformDecoders are chosen only on API 28 and up, and only when the
            // EnableImageDecoderForBitmaps experiment is set. Otherwise both inputs go through the shared
            // Downscaler.
            if (Build.VERSION.SDK_INT >= 28 && imageDecoderForBitmaps) {
                streamDownsampler = InputStreamBitmapImageDecoderResourceDecoder()
                byteBufferDownsampler = ByteBufferBitmapImageDecoderResourceDecoder()
            } else {
                byteBufferDownsampler = ByteBufferBitmapDecoder(ourDownsampler)
                streamDownsampler = StreamBitmapDecoder(ourDownsampler, arrayPool)
            }

            if (Build.VERSION.SDK_INT >= 28) {
                registry.d(
                    "Animation",
                    InputStream::class.java,
                    Drawable::class.java,
                    AnimatedImageDecoder.streamDecoder(imageHeaderParsers, arrayPool)
                )
                registry.d(
                    "Animation",
                    ByteBuffer::class.java,
                    Drawable::class.java,
                    AnimatedImageDecoder.byteBufferDecoder(imageHeaderParsers, arrayPool)
                )
            }

            val imageVideoDrawableLoadProvider = ResourceDrawableDecoder(context)
            val intentDrawableLoadProvider = BitmapEncoder(arrayPool)
            val ffmpegModelLoader = BitmapBytesTranscoder()
            val intentBitmapLoadProvider = GifDrawableBytesTranscoder()
            val intentContentResolver = context.contentResolver
            registry.b(ByteBuffer::class.java, ByteBufferEncoder())
            registry.b(InputStream::class.java, StreamEncoder(arrayPool))
            registry.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferDownsampler)
            registry.d("Bitmap", InputStream::class.java, Bitmap::class.java, streamDownsampler)
            // Under Robolectric (detected by the build fingerprint) these ParcelFileDescriptor
            // entries are left out.
            if ("robolectric" != Build.FINGERPRINT) {
                // ParcelFileDescriptor to Bitmap is passed to registry.d twice: once here through
                // the Downscaler, and again later through parcelDecoder.
                registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, ParcelFileDescriptorBitmapDecoder(ourDownsampler))
            }

            registry.d(
                "Bitmap",
                AssetFileDescriptor::class.java,
                Bitmap::class.java,
                VideoDecoder.asset(bitmapPool)
            )
            registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, parcelDecoder)
            registry.a(Bitmap::class.java, Bitmap::class.java, UnitModelLoader.Factory.getInstance<Any>())
            registry.d("Bitmap", Bitmap::class.java, Bitmap::class.java, UnitBitmapDecoder())
            registry.c(Bitmap::class.java, intentDrawableLoadProvider)
            registry.d(
                "BitmapDrawable",
                ByteBuffer::class.java,
                BitmapDrawable::class.java,
                BitmapDrawableDecoder(resources, byteBufferDownsampler)
            )
            registry.d(
                "BitmapDrawable",
                InputStream::class.java,
                BitmapDrawable::class.java,
                BitmapDrawableDecoder(resources, streamDownsampler)
            )
            registry.d(
                "BitmapDrawable",
                ParcelFileDescriptor::class.java,
                BitmapDrawable::class.java,
                BitmapDrawableDecoder(resources, parcelDecoder)
            )
            registry.c(BitmapDrawable::class.java, BitmapDrawableEncoder(bitmapPool, intentDrawableLoadProvider))
            registry.d(
                "Animation",
                InputStream::class.java,
                GifDrawable::class.java,
                StreamGifDecoder(imageHeaderParsers, gifBufferDecoder, arrayPool)
            )
            registry.d("Animation", ByteBuffer::class.java, GifDrawable::class.java, gifBufferDecoder)
            registry.c(GifDrawable::class.java, GifDrawableEncoder())
            registry.a(GifDecoder::class.java, GifDecoder::class.java, UnitModelLoader.Factory.getInstance<Any>())
            registry.d("Bitmap", GifDecoder::class.java, Bitmap::class.java, GifFrameResourceDecoder(bitmapPool))
            registry.d("legacy_append", Uri::class.java, Drawable::class.java, imageVideoDrawableLoadProvider)
            registry.d("legacy_append", Uri::class.java, Bitmap::class.java, ResourceBitmapDecoder(imageVideoDrawableLoadProvider, bitmapPool))
            registry.h(ByteBufferRewinder.Factory())
            registry.a(File::class.java, ByteBuffer::class.java, ByteBufferFileLoader.Factory())
            registry.a(File::class.java, InputStream::class.java, FileLoader.StreamFactory())
            registry.d("legacy_append", File::class.java, File::class.java, FileDecoder())
            registry.a(File::class.java, ParcelFileDescriptor::class.java, FileLoader.FileDescriptorFactory())
            registry.a(File::class.java, File::class.java, UnitModelLoader.Factory.getInstance<Any>())
            registry.h(InputStreamRewinder.Factory(arrayPool))
            if ("robolectric" != Build.FINGERPRINT) {
                registry.h(ParcelFileDescriptorRewinder.Factory())
            }

            val imageModelLoader = DirectResourceLoader.inputStreamFactory(context)
            val videoModelLoader = DirectResourceLoader.assetFileDescriptorFactory(context)
            val fileDescriptorModelLoader = DirectResourceLoader.drawableFactory(context)
            // Integer.TYPE and the boxed Integer class are distinct Class objects, so each Int
            // entry is made for both.
            val intClass = java.lang.Integer.TYPE
            registry.a(intClass, InputStream::class.java, imageModelLoader)
            registry.a(Int::class.javaObjectType, InputStream::class.java, imageModelLoader)
            registry.a(intClass, AssetFileDescriptor::class.java, videoModelLoader)
            registry.a(Int::class.javaObjectType, AssetFileDescriptor::class.java, videoModelLoader)
            registry.a(intClass, Drawable::class.java, fileDescriptorModelLoader)
            registry.a(Int::class.javaObjectType, Drawable::class.java, fileDescriptorModelLoader)
            registry.a(Uri::class.java, InputStream::class.java, ResourceUriLoader.newStreamFactory(context))
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, ResourceUriLoader.newAssetFileDescriptorFactory(context))
            val resourceUriLoader = ResourceLoader.UriFactory(resources)
            val resourceIdLoader = ResourceLoader.AssetFileDescriptorFactory(resources)
            val resourceLoader = ResourceLoader.StreamFactory(resources)
            registry.a(Int::class.javaObjectType, Uri::class.java, resourceUriLoader)
            registry.a(intClass, Uri::class.java, resourceUriLoader)
            registry.a(Int::class.javaObjectType, AssetFileDescriptor::class.java, resourceIdLoader)
            registry.a(intClass, AssetFileDescriptor::class.java, resourceIdLoader)
            registry.a(Int::class.javaObjectType, InputStream::class.java, resourceLoader)
            registry.a(intClass, InputStream::class.java, resourceLoader)
            registry.a(String::class.java, InputStream::class.java, DataUrlLoader.StreamFactory<String>())
            registry.a(Uri::class.java, InputStream::class.java, DataUrlLoader.StreamFactory<Uri>())
            registry.a(String::class.java, InputStream::class.java, StringLoader.StreamFactory())
            registry.a(String::class.java, ParcelFileDescriptor::class.java, StringLoader.FileDescriptorFactory())
            registry.a(String::class.java, AssetFileDescriptor::class.java, StringLoader.AssetFileDescriptorFactory())
            registry.a(Uri::class.java, InputStream::class.java, AssetUriLoader.StreamFactory(context.assets))
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, AssetUriLoader.FileDescriptorFactory(context.assets))
            registry.a(Uri::class.java, InputStream::class.java, MediaStoreImageThumbLoader.Factory(context))
            registry.a(Uri::class.java, InputStream::class.java, MediaStoreVideoThumbLoader.Factory(context))
            if (Build.VERSION.SDK_INT >= 29) {
                registry.a(Uri::class.java, InputStream::class.java, QMediaStoreUriLoader.InputStreamFactory(context))
                registry.a(
                    Uri::class.java,
                    ParcelFileDescriptor::class.java,
                    QMediaStoreUriLoader.FileDescriptorFactory(context)
                )
            }

            registry.a(Uri::class.java, InputStream::class.java, UriLoader.StreamFactory(intentContentResolver))
            registry.a(Uri::class.java, ParcelFileDescriptor::class.java, UriLoader.FileDescriptorFactory(intentContentResolver))
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, UriLoader.AssetFileDescriptorFactory(intentContentResolver))
            registry.a(Uri::class.java, InputStream::class.java, UrlUriLoader.StreamFactory())
            registry.a(URL::class.java, InputStream::class.java, UrlLoader.StreamFactory())
            registry.a(Uri::class.java, File::class.java, MediaStoreFileLoader.Factory(context))
            registry.a(GlideUrl::class.java, InputStream::class.java, HttpGlideUrlLoader.Factory())
            registry.a(ByteArray::class.java, ByteBuffer::class.java, ByteArrayLoader.ByteBufferFactory())
            registry.a(ByteArray::class.java, InputStream::class.java, ByteArrayLoader.StreamFactory())
            registry.a(Uri::class.java, Uri::class.java, UnitModelLoader.Factory.getInstance<Any>())
            registry.a(Drawable::class.java, Drawable::class.java, UnitModelLoader.Factory.getInstance<Any>())
            registry.d("legacy_append", Drawable::class.java, Drawable::class.java, UnitDrawableDecoder())
            registry.i(Bitmap::class.java, BitmapDrawable::class.java, BitmapDrawableTranscoder(resources))
            registry.i(Bitmap::class.java, ByteArray::class.java, ffmpegModelLoader)
            registry.i(
                Drawable::class.java,
                ByteArray::class.java,
                DrawableBytesTranscoder(bitmapPool, ffmpegModelLoader, intentBitmapLoadProvider)
            )
            registry.i(GifDrawable::class.java, ByteArray::class.java, intentBitmapLoadProvider)
            val byteBufferBitmapDecoder2 = VideoDecoder.byteBuffer(bitmapPool)
            registry.d("legacy_append", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder2)
            registry.d("legacy_append", ByteBuffer::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, byteBufferBitmapDecoder2))
            // Only an empty module list returns the registry. If any element is present, the error
            // built from the iterator is thrown.
            val moduleIterator: Iterator<*> = glideModules.iterator()
            if (moduleIterator.hasNext()) {
                throw IllegalStateException("Unexpected Glide module: " + moduleIterator.next())
            } else {
                return registry
            }
        }

        /**
         * Joins the names of the capture mode flags that are set; the result is not used.
         * @param flags the capture mode flags
         */
        @JvmStatic
        fun logCaptureModes(flags: Int) {
            val modes = ArrayList<String>()

            // Bits are tested in this order, so flags 5 joins to "IMAGE_CAPTURE|PREVIEW".
            if (flags and 4 != 0) modes.add("IMAGE_CAPTURE")
            if (flags and 1 != 0) modes.add("PREVIEW")
            if (flags and 2 != 0) modes.add("VIDEO_CAPTURE")

            modes.joinToString("|")
        }

        /**
         * Interleaves the characters of two strings, starting with the first one.
         * The first string may be at most one character longer than the second.
         *
         * @param a the first string
         * @param b the second string
         * @return the interleaved string
         */
        @JvmStatic
        fun interleave(a: String, b: String): String {
            // The first string must be the same length as the second or one character longer:
            // "abc" and "de" give "adbec". Any other length difference throws.
            val lengthComparison = a.length - b.length
            if (lengthComparison in 0..1) {
                val result = StringBuilder(a.length + b.length)
                for (i in 0 until a.length) {
                    result.append(a[i])
                    // When the first string is longer, its last character has no partner and is
                    // appended alone.
                    if (b.length > i) {
                        result.append(b[i])
                    }
                }
                return result.toString()
            } else {
                throw IllegalArgumentException("Invalid input received")
            }
        }

        /**
         * call the specified function on the main thread
         *
         * @param runnable the function to run
         */
        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            // On the main thread the runnable runs synchronously, before this method returns. From
            // any other thread it is queued on the main looper and runs later.
            if (isMainThread()) {
                runnable.run()
            } else {
                val handler = Handler(Looper.getMainLooper())
                val success = handler.post(runnable)
                Preconditions.checkArgument(success, "Unable to post to main thread")
            }

        }

        @JvmStatic
        fun clearLifecycleObserver(fragment: FragmentActivity, observer: LifecycleObserver?) {
            // The observer is removed only when the fragment is a BaseActivity. The pending loader
            // is dismissed and cleared in every case.
            if (observer != null) {
                (fragment as? BaseActivity<*>)?.lifecycle?.removeObserver(observer)
            }
            pendingLoader?.isEnabled = false
            pendingLoader = null

        }

        /**
         * The app's event channel of the name (LiveEventBus): every caller asking for the same name gets the
         * same channel.
         *
         * @param lockName The name of the channel.
         */
        @JvmStatic
        fun getNamedLock(lockName: String): Observable<Any> = LiveEventBus.get(lockName)

        @JvmStatic
        suspend fun awaitBinderResult(
            service: IInterface,
            call: RemoteCall
        ): ByteArray {
            var deathRecipient: IBinder.DeathRecipient? = null
            val binder = service.asBinder()
            try {
                // The death recipient is linked before the call runs, so the continuation can be
                // resumed even if the remote process dies before answering.
                val result = suspendCoroutine<Any?> { continuation ->
                    val recipient = DeathCallback(continuation, 2)
                    deathRecipient = recipient
                    binder.linkToDeath(recipient, 0)
                    call.execute(service, ResultCallback(continuation))
                }
                // A result that is null or not a ByteArray makes this cast throw, and the catch
                // below sees that exception.
                return result as ByteArray
            } catch (e: Throwable) {
                // Cancellation is rethrown without touching WorkLogger; every other failure also
                // reaches WorkLogger.get() before being rethrown.
                if (e !is CancellationException) {
                    WorkLogger.get()
                }
                throw e
            } finally {
                val recipient = deathRecipient
                if (recipient != null) {
                    try {
                        binder.unlinkToDeath(recipient, 0)
                    } catch (ignored: NoSuchElementException) {
                    }
                }
            }
        }

        @JvmStatic
        fun recordFeatureUsage(exception: Throwable?) {
            // Nothing is recorded unless loggingEnabled is set and an exception is given.
            if (loggingEnabled) {
                if (exception != null) {
                    val crashedFeatures = HashSet<String>()
                    val stackTraceElements = exception.stackTrace
                    for (stackTraceElement in stackTraceElements) {
                        val fqn = stackTraceElement.className
                        // SDK features and the class name prefixes that belong to them
                        val mapping = synchronized(com.facebook.internal.s_2.a) {
                            val featureMapping = com.facebook.internal.s_2.b
                            if (featureMapping.isEmpty()) {
                                featureMapping[com.facebook.internal.q_2.AAM] = arrayOf("com.facebook.appevents.aam.")
                                featureMapping[com.facebook.internal.q_2.CodelessEvents] =
                                    arrayOf("com.facebook.appevents.codeless.")
                                featureMapping[com.facebook.internal.q_2.CloudBridge] =
                                    arrayOf("com.facebook.appevents.cloudbridge.")
                                featureMapping[com.facebook.internal.q_2.ErrorReport] =
                                    arrayOf("com.facebook.internal.instrument.errorreport.")
                                featureMapping[com.facebook.internal.q_2.AnrReport] =
                                    arrayOf("com.facebook.internal.instrument.anrreport.")
                                featureMapping[com.facebook.internal.q_2.PrivacyProtection] =
                                    arrayOf("com.facebook.appevents.ml.")
                                featureMapping[com.facebook.internal.q_2.SuggestedEvents] =
                                    arrayOf("com.facebook.appevents.suggestedevents.")
                                featureMapping[com.facebook.internal.q_2.RestrictiveDataFiltering] =
                                    arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager")
                                featureMapping[com.facebook.internal.q_2.IntelligentIntegrity] =
                                    arrayOf("com.facebook.appevents.integrity.IntegrityManager")
                                featureMapping[com.facebook.internal.q_2.ProtectedMode] =
                                    arrayOf("com.facebook.appevents.integrity.ProtectedModeManager")
                                featureMapping[com.facebook.internal.q_2.MACARuleMatching] =
                                    arrayOf("com.facebook.appevents.integrity.MACARuleMatchingManager")
                                featureMapping[com.facebook.internal.q_2.BlocklistEvents] =
                                    arrayOf("com.facebook.appevents.integrity.BlocklistEventsManager")
                                featureMapping[com.facebook.internal.q_2.FilterRedactedEvents] =
                                    arrayOf("com.facebook.appevents.integrity.RedactedEventsManager")
                                featureMapping[com.facebook.internal.q_2.FilterSensitiveParams] =
                                    arrayOf("com.facebook.appevents.integrity.SensitiveParamsManager")
                                featureMapping[com.facebook.internal.q_2.EventDeactivation] =
                                    arrayOf("com.facebook.appevents.eventdeactivation.")
                                featureMapping[com.facebook.internal.q_2.OnDeviceEventProcessing] =
                                    arrayOf("com.facebook.appevents.ondeviceprocessing.")
                                featureMapping[com.facebook.internal.q_2.IapLogging] =
                                    arrayOf("com.facebook.appevents.iap.")
                                featureMapping[com.facebook.internal.q_2.Monitoring] =
                                    arrayOf("com.facebook.internal.logging.monitor")
                                featureMapping[com.facebook.internal.q_2.GPSARATriggers] =
                                    arrayOf("com.facebook.appevents.gps.ara.GpsARAManager")
                                featureMapping[com.facebook.internal.q_2.GPSPACAProcessing] =
                                    arrayOf("com.facebook.appevents.gps.pa.PACustomAudienceClient")
                                featureMapping[com.facebook.internal.q_2.GPSTopicsObservation] =
                                    arrayOf("com.facebook.appevents.gps.topics.GpsTopicsManager")
                            }
                            featureMapping
                        }
                        var feature = com.facebook.internal.q_2.Unknown
                        // The first feature in the map's iteration order that has a matching
                        // prefix wins. Prefixes are compared case-sensitively, so for example
                        // "com.facebook.appevents.iap.X" maps to IapLogging.
                        search@ for ((candidate, prefixes) in mapping) {
                            for (prefix in prefixes) {
                                if (fqn.startsWith(prefix, false)) {
                                    feature = candidate
                                    break@search
                                }
                            }
                        }
                        // Frames from classes outside every listed prefix are skipped and leave no
                        // preference entry.
                        if (feature == com.facebook.internal.q_2.Unknown) {
                            continue
                        }
                        val editor = com.facebook.x_2.a()
                            .getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0)
                            .edit()
                        // One preference key is written per matching frame. Frames from the same
                        // feature rewrite the same key, and the set below keeps one name per
                        // feature.
                        editor.putString("FBSDKFeature$feature", "18.0.3").apply()
                        crashedFeatures.add(feature.toString())
                    }
                    // A report file is written only when O_2.c() is true and at least one feature
                    // matched.
                    if (com.facebook.O_2.c() && !crashedFeatures.isEmpty()) {
                        val features = JSONArray(crashedFeatures)
                        val report = AnalysisReport()
                        report.type = ReportType.Analysis
                        // The timestamp is in seconds, and the file name is built from it: 1234
                        // gives "analysis_log_1234.json".
                        val timestamp = System.currentTimeMillis() / 1000
                        report.timestamp = timestamp
                        report.features = features
                        report.fileName = StringBuffer("analysis_log_")
                            .append(timestamp.toString())
                            .append(".json")
                            .toString()
                        report.save()
                    }
                }
            }
        }

        @JvmStatic
        fun resolveAdResult(rawResult: Any?, descriptor: AdSlot): AdSourceInfo? {
            // Any exception inside, including one thrown by a transform step or by
            // CreativeFactory, makes the result null.
            return runCatching {
                val result = ConfigStore.current?.value as MediationConfig?
                if (result == null || result.chains() == null) return null
                val formats = result.formats()
                if (formats == null || !formats.contains(descriptor.format)) return null

                // A blank chain result counts as no result. Only names matching AdNetworks.admob
                // or AdNetworks.meta (case ignored) choose a platform; any other name leaves rule
                // and platform null, so the result is null.
                val chainType = runChainAsString(rawResult, result.chains()).takeIf { !it.isBlank() }
                var platform: AdPlatform? = null
                var rule: UnitRule? = null
                if (chainType != null) {
                    if (AdNetworks.admob.equals(chainType, ignoreCase = true)) {
                        platform = AdPlatform.PLATFORM_ADMOB
                        // When several rules share the slot's format, only the first is used.
                        rule = result.admobRules().firstOrNull { it.format() == descriptor.format }
                    } else if (AdNetworks.meta.equals(chainType, ignoreCase = true)) {
                        platform = AdPlatform.PLATFORM_META
                        rule = result.metaRules().firstOrNull { it.format() == descriptor.format }
                    }
                }

                var mediate: Any? = null
                if (rule != null && rawResult != null) {
                    val steps = rule.steps()
                    // The steps run in order on the raw result, and a null at any point stops
                    // them. A thrown step makes mediate null, so no creative is built.
                    mediate = runCatching {
                        var cur: Any? = rawResult
                        for (action in steps) {
                            if (cur == null) break
                            cur = ValueTransformer.apply(cur, action)
                        }
                        cur
                    }.getOrNull()
                }
                if (mediate != null && platform != null) {
                    CreativeFactory.instance.create(mediate, platform, descriptor)
                } else {
                    null
                }
            }.getOrNull()
        }

        @JvmStatic
        fun runChainAsString(seed: Any?, chains: List<List<TransformStep>>?): String {
            // The chains are tried in order. The first one whose final value is non-null wins, and
            // that value's toString() is returned. A null chains list or a null seed gives "".
            return runCatching {
                var chained: String? = null
                for (chain in chains!!) {
                    val cur: Any? = if (seed != null) {
                        // A failing step only discards this chain; the loop goes on to the next
                        // chain.
                        runCatching {
                            var value: Any? = seed
                            for (action in chain) {
                                // A null value ends the chain early. The chain then counts as
                                // having no result, and the next chain is tried.
                                if (value == null) break
                                value = ValueTransformer.apply(value, action)
                            }
                            value
                        }.getOrNull()
                    } else {
                        null
                    }

                    chained = cur?.toString()
                    if (chained != null) {
                        break
                    }
                }
                chained ?: ""
            }.getOrDefault("")
        }

        @JvmStatic
        fun getColumnIndex(c: Cursor, name: String): Int {
            val columnIndex = c.getColumnIndex(name)
            // A name not found as given is retried wrapped in backticks. Only if both lookups fail
            // is -1 returned.
            if (columnIndex >= 0) {
                return columnIndex
            }
            // the column may be reported with backtick quotes
            val quotedIndex = c.getColumnIndex("`$name`")
            return if (quotedIndex < 0) -1 else quotedIndex
        }

        @JvmStatic
        fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
            val index = getColumnIndex(c, name)
            if (index >= 0) {
                return index
            }
            // Listing the available columns is only for the message. If reading them fails, the
            // message says "unknown" and the IllegalArgumentException is still thrown.
            var availableColumns = "unknown"
            try {
                availableColumns = c.columnNames.joinToString()
            } catch (ignored: Exception) {
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
        }


        // event logging methods

        @JvmStatic
        fun logInstanceRequestResult(
            code: Long,
            primitive: Int,
            adInfo: AdInfo,
            info: String
        ) {
            val currentTimeMillis = System.currentTimeMillis()
            val sessionId = AppContextHolder.sdkKey
            val event = p_2()
            event.b("dsil", "instance_request_result")
            event.a(currentTimeMillis, "timestamp")
            event.b("jh6s", sessionId)
            event.a(adInfo.requestId, "mkw6")
            event.a(adInfo.attempt, "u752")
            event.a(adInfo.adType, "irpn")
            event.a(adInfo.adType, "lub7")
            event.a(code, "yi7h")
            event.a(primitive, "hcb8")
            event.a(parseIadPubId(adInfo.unitId), "h81m")
            event.b("bukm", info)
            sendEvent(event)
        }

        @JvmStatic
        fun logShouldShow(reason: String, log: String, adType: Int) {
            val currentTimeMillis = System.currentTimeMillis()
            val sessionId = AppContextHolder.sdkKey
            // Ad types other than 10 and 1 to 5 report a count of 0.
            val count: Int = when (adType) {
                10 -> ShowCounters.forType10.count(reason)
                1 -> ShowCounters.forType1.count(reason)
                2 -> ShowCounters.forType2.count(reason)
                3 -> ShowCounters.forType3.count(reason)
                4 -> ShowCounters.forType4.count(reason)
                5 -> ShowCounters.forType5.count(reason)
                else -> 0
            }
            val event = p_2()
            event.b("dsil", "should_show")
            event.a(currentTimeMillis, "timestamp")
            event.b("jh6s", sessionId)
            event.a(adType, "irpn")
            event.a(adType, "lub7")
            event.b("svne", log)
            event.a(count, "qft4")
            event.a(parseIadPubId(reason), "h81m")
            sendEvent(event)
        }

        @JvmStatic
        fun logPingBack(status: Int, corrId: String, adInfo: AdInfo) {
            val currentTimeMillis = System.currentTimeMillis()
            val sessionId = AppContextHolder.sdkKey
            val sourceId = adInfo.source?.id ?: 0
            // Revenue is divided by 1000 and rounded half-up to 9 decimal places before conversion
            // to double. For example, 2500 becomes 2.5 and 1 becomes 0.001.
            val revenue = BigDecimal(adInfo.revenue).divide(BigDecimal(1000), 9, RoundingMode.HALF_UP).toDouble()
            val event = p_2()
            event.b("dsil", "ping_back_v2")
            event.a(currentTimeMillis, "timestamp")
            event.b("jh6s", sessionId)
            event.a(adInfo.requestId, "mkw6")
            event.a(adInfo.attempt, "u752")
            event.a(adInfo.adType, "irpn")
            event.a(adInfo.adType, "lub7")
            event.b("svne", adInfo.scene)
            event.a(adInfo.networkCode, "n8lv")
            event.b("bukm", corrId)
            event.a(revenue, "c3h6")
            event.a(status, "usxl")
            event.a(parseIadPubId(adInfo.unitId), "h81m")
            event.a(sourceId, "coi2")
            sendEvent(event)
        }

        @JvmStatic
        fun logShowRequest(adInfo: AdInfo) {
            val currentTimeMillis = System.currentTimeMillis()
            val sessionId = AppContextHolder.sdkKey
            val event = p_2()
            event.b("dsil", "show_request")
            event.a(currentTimeMillis, "timestamp")
            event.b("jh6s", sessionId)
            event.a(adInfo.requestId, "mkw6")
            event.a(adInfo.attempt, "u752")
            event.a(adInfo.adType, "irpn")
            event.a(adInfo.adType, "lub7")
            event.b("svne", adInfo.scene)
            event.a(parseIadPubId(adInfo.unitId), "h81m")
            sendEvent(event)
        }

        @JvmStatic
        fun logShowResult(status: Int, corrId: String, adInfo: AdInfo) {
            val currentTimeMillis = System.currentTimeMillis()
            val sessionId = AppContextHolder.sdkKey
            // This uses the same scaling as ping_back_v2: revenue / 1000, 9 decimals, half-up.
            val revenue = BigDecimal(adInfo.revenue).divide(BigDecimal(1000), 9, RoundingMode.HALF_UP).toDouble()
            val event = p_2()
            event.b("dsil", "show_result")
            event.a(currentTimeMillis, "timestamp")
            event.b("jh6s", sessionId)
            event.a(adInfo.requestId, "mkw6")
            event.a(adInfo.attempt, "u752")
            event.a(adInfo.adType, "irpn")
            event.a(adInfo.adType, "lub7")
            event.b("svne", adInfo.scene)
            event.a(adInfo.networkCode, "n8lv")
            event.b("bukm", corrId)
            event.a(status, "hcb8")
            event.a(revenue, "c3h6")
            event.a(parseIadPubId(adInfo.unitId), "h81m")
            sendEvent(event)
        }

        /**
         * Logs the creative_bundle and creative_content events for a creative.
         *
         * @param creative the creative to describe
         * @param corrId the correlation id for tracking the event
         * @param external **true** is sent as 1, **false** as 2
         */
        @JvmStatic
        fun logCreativeBundle(
            creative: AdSourceInfo,
            corrId: String,
            postId: Int,
            suf: Int,
            code: Int?,
            amount: Double,
            external: Boolean
        ) {
            val remoteUrl = creative.remoteUrl
            // A remote URL counts only if it is non-null, non-empty and not the literal text
            // "null" in any case.
            val hasRemoteUrl = remoteUrl != null && remoteUrl.length != 0 &&
                !"null".equals(creative.remoteUrl, ignoreCase = true)
            // Nothing is logged when there is neither a usable remote URL nor any markup.
            if (!hasRemoteUrl && creative.markup.length == 0) return

            // Any failure in here drops both events without an error reaching the caller.
            runCatching {
                val bundle = p_2()
                bundle.b("dsil", "creative_bundle")
                bundle.a(suf, "u752")
                bundle.a(postId, "irpn")
                if (hasRemoteUrl) {
                    bundle.b("zumx", Encoding.encode(creative.remoteUrl))
                }
                bundle.b("nt6g", Encoding.encode(amount.toString()))
                bundle.a(if (external) 1 else 2, "mwt4")
                bundle.b("bukm", corrId)
                bundle.a(System.currentTimeMillis(), "timestamp")
                // A null code throws here, so neither event is sent.
                bundle.a(code!!, "n8lv")
                val isUsable = MultiActionLambda(6)
                // first usable link, checked in this order
                val link = creative.clickUrl?.takeIf { isUsable.invoke(it) as Boolean }
                    ?: creative.landingUrl?.takeIf { isUsable.invoke(it) as Boolean }
                    ?: creative.storeUrl?.takeIf { isUsable.invoke(it) as Boolean }
                    ?: creative.imageUrl?.takeIf { isUsable.invoke(it) as Boolean }
                if (link != null) {
                    bundle.b("i0wg", LinkFormatter.format(link))
                }
                val content = Encoding.encode(creative.toJson().toString())
                val contentEvent = p_2()
                contentEvent.b("dsil", "creative_content")
                contentEvent.b("content", content)
                contentEvent.b("bukm", corrId)
                // Both events are built either way, but each is sent only while a reporter is set.
                if (AppContextHolder.eventTracker != null) {
                    EventSender.send(bundle)
                }
                if (AppContextHolder.eventTracker != null) {
                    EventSender.send(contentEvent)
                }
            }
        }

        @JvmStatic
        fun logAdTest(
            id: String,
            info: List<Pair<String, String>>?,
        ) {
            val event = p_2()
            event.b("dsil", "ad_test")
            event.a(System.currentTimeMillis(), "timestamp")
            event.b("jo5q", id)
            // Pairs are joined as "k=v" with commas and the trailing comma is removed, so
            // [("a","1"),("b","2")] gives "a=1,b=2". An empty list sends "", and a null list
            // leaves the field out.
            if (info != null) {
                var joined = ""
                for (pair in info) {
                    joined = joined + pair.first + '=' + pair.second + ','
                }
                if (joined.endsWith(",", false)) {
                    joined = joined.substring(0, joined.length - 1)
                }
                event.b("pol7", joined)
            }
            sendEvent(event)
        }

        @JvmStatic
        fun sendEvent(event: p_2) {
            // Events are dropped silently when no reporter is set.
            if (AppContextHolder.eventTracker != null) EventSender.send(event)
        }

        /**
         * "IAD_PUB_" is removed wherever it appears, case-sensitively, before parsing.
         * "IAD_PUB_42" gives 42; text that is not a number, such as "iad_pub_42" or "", gives 0.
         */
        @JvmStatic
        fun parseIadPubId(s: String): Int {
            return runCatching {
                Integer.parseInt(s.replace("IAD_PUB_", "", ignoreCase = false))
            }.getOrDefault(0)
        }

        /** The event channel of the name, under the names its other callers use. */
        @JvmStatic
        fun register(key: String): Observable<Any> = getNamedLock(key)

        @JvmStatic
        fun get(key: String): Observable<Any> = getNamedLock(key)

        @JvmStatic
        fun getOperationLock(key: String): Observable<Any> = getNamedLock(key)

        @JvmStatic
        fun getAppContext(): Context = BaseApplication.getAppContext()

        /** The creative events of logCreativeBundle, under the name its other callers use. */
        @JvmStatic
        fun logAdResponse(creative: AdSourceInfo, corrId: String, postId: Int, suf: Int, code: Int?, amount: Double, external: Boolean) =
            logCreativeBundle(creative, corrId, postId, suf, code, amount, external)

        /** Whether the placement may show an ad: the ad facade's answer. */
        @JvmStatic
        fun isAdEnabled(placement: String): Boolean = AdController.isAdEnabled(placement)

        /** AdController.showInsert under the name the web store screen calls: insert keeps the interval check, deferred shows the loading dialog first. */
        @JvmStatic
        fun showInterstitial(activity: android.app.Activity, placement: String, insert: Boolean = false, deferred: Boolean = false): Boolean =
            AdController.showInsert(activity, placement, insert, showLoading = deferred)
    }

}

/** The event's field (the SDK writes value first): numbers stay numbers, other values go as text. */
private fun p_2.a(value: Any?, key: String) =
    if (value is Number) addProperty(key, value) else addProperty(key, value?.toString())

/** The event's text field. */
private fun p_2.b(key: String, value: String?) = addProperty(key, value)

/** Glide's Registry calls under the names the merged code uses. */
@Suppress("UNCHECKED_CAST")
private fun Registry.a(model: Class<*>, data: Class<*>, factory: ModelLoaderFactory<*, *>) =
    append(model as Class<Any>, data as Class<Any>, factory as ModelLoaderFactory<Any, Any>)

@Suppress("UNCHECKED_CAST")
private fun Registry.b(data: Class<*>, encoder: Encoder<*>) = append(data as Class<Any>, encoder as Encoder<Any>)

@Suppress("UNCHECKED_CAST")
private fun Registry.c(resource: Class<*>, encoder: ResourceEncoder<*>) =
    append(resource as Class<Any>, encoder as ResourceEncoder<Any>)

@Suppress("UNCHECKED_CAST")
private fun Registry.d(bucket: String, data: Class<*>, resource: Class<*>, decoder: ResourceDecoder<*, *>) =
    append(bucket, data as Class<Any>, resource as Class<Any>, decoder as ResourceDecoder<Any, Any>)

private fun Registry.e() = imageHeaderParsers

private fun Registry.h(factory: DataRewinder.Factory<*>) = register(factory)

@Suppress("UNCHECKED_CAST")
private fun Registry.i(resource: Class<*>, transcode: Class<*>, transcoder: ResourceTranscoder<*, *>) =
    register(resource as Class<Any>, transcode as Class<Any>, transcoder as ResourceTranscoder<Any, Any>)
