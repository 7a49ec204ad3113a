package com.peldevo.web.smart.browser.ui.focus

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import focus.FocusActionHandlerHost
import java.lang.reflect.Proxy
import java.io.File

/** The QR scan screen opens with the camera allowed (there is no camera here), and its close button leaves it. */
@RunWith(RobolectricTestRunner::class)
class FocusActivityTest {
    /** Android's own read of a picked image, the file's pixels (Robolectric's answers a blank picture). */
    @Implements(MediaStore.Images.Media::class)
    class MediaImages {
        companion object {
            @JvmStatic
            @Implementation
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        }
    }

    @Test
    fun opensAndCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(FocusActivity::class.java).setup().get()
        screen.binding.ivClose.performClick()
        assertTrue(screen.isFinishing)
    }

    /** A picked gallery image holding a link's QR code opens the result screen with the link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [MediaImages::class])
    fun aPickedImageWithAQrCodeOpensItsResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // ML Kit's start, which its manifest provider makes on a device (Robolectric creates a provider only when it is used).
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(FocusActivity::class.java).setup().get()
        val bits = QRCodeWriter().encode("https://example.org/qr", BarcodeFormat.QR_CODE, 300, 300)
        val pixels = IntArray(300 * 300) { if (bits[it % 300, it / 300]) Color.BLACK else Color.WHITE }
        val file = File(screen.cacheDir, "qr.png")
        file.outputStream().use { Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The camera setup ran (there is no camera here, so no frame comes); the first frame gives the buttons their handlers.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.imageAnalysis)
        FocusActionHandlerHost(screen).analyze(stub(ImageProxy::class.java))
        assertTrue(screen.firstFrameReceived.get())
        screen.binding.ivPic.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(Looper.getMainLooper()).idle()

        val result = shadowOf(screen).nextStartedActivity
        assertEquals(FocusResultActivity::class.java.name, result.component!!.className)
        assertEquals("https://example.org/qr", result.getStringExtra("FOCUS_URL"))
        assertEquals(3, result.getIntExtra("FOCUS_TYPE", -1))
    }

    /** A camera frame's parts, holding no image: numbers 0, an identity transform. */
    private fun <T> stub(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
        when (m.returnType) {
            Int::class.javaPrimitiveType -> 0
            Long::class.javaPrimitiveType -> 0L
            ImageInfo::class.java -> stub(ImageInfo::class.java)
            Matrix::class.java -> Matrix()
            else -> null
        }
    })
}
