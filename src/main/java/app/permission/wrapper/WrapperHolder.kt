/*
 * One class implements several unrelated callback and provider interfaces, and each method casts
 * [wrapped] to the type its own role expects. A constructor picks the role by setting [kind] and
 * [wrapped], so calling a method meant for another role fails at its cast. [kind] is read only by
 * toString, where 2 selects the content-info form. The camera constructor picks a device wrapper
 * by SDK level, and the permission callback reads strings from a wrapped WeatherActivity to build
 * a dialog.
 */
package app.permission.wrapper

import app.adapters.MultiAdapter
import android.content.ClipData
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.view.ContentInfo
import appcontext.ContextHolder
import app.billing.LazyProvider
import cameracompat.CameraDeviceWrapperLegacy
import cameracompat.CameraDeviceWrapperV28
import cameracompat.CharacteristicsWrapper
import com.peldevo.web.smart.browser.weather.WeatherActivity
import com.hjq.permissions.OnPermissionCallback
import compat.RemoteViewsUtil
import contentinfo.CaptureCallback
import app.ads3.DelegatingAdapter
import app.ui.ConfirmCancelDialog
import digest.DigestHolder
import np.NPFog
import app.ads2.AdapterHolder
import androidx.sqlite.SQLiteConnection
import sqlite.SqlDatabaseFactory
import sqlitedriver.SqlDatabaseAdapter
import sqlitehelper.OpenHelper
import supplier.ZoomRange
import task.CancelSignal
import task.CancelableTask
import zoom.ClipboardUtils
import java.util.Objects

class WrapperHolder : SqlDatabaseFactory, CaptureCallback, ClipboardUtils, ZoomRange, OnPermissionCallback, CancelableTask {
    // Selects which role this instance serves and how [wrapped] is interpreted.
    val kind: Int

    /**
     * The expected type depends on the method called, for example ContentInfo for getSource,
     * OpenHelper for open, and CancelSignal for cancel.
     */
    var wrapped: Any? = null

    constructor() {
        kind = 0
    }

    constructor(device: CameraDevice, handler: Handler) {
        kind = 5
        // On Android P (API 28) and later the device is wrapped directly after a non-null check,
        // while older releases get a legacy wrapper that goes through an adapter built from the
        // handler.
        wrapped = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CameraDeviceWrapperV28(Objects.requireNonNull(device), null)
        } else {
            CameraDeviceWrapperLegacy(device, MultiAdapter(handler, 13))
        }
    }

    constructor(wrapped: ContentInfo) {
        kind = 2
        // The accessors below cast this converted value back to ContentInfo, so they rely on
        // asContentInfo returning one.
        this.wrapped = RemoteViewsUtil.asContentInfo(wrapped)
    }

    /**
     * Lets callers choose any role, but nothing here checks that [wrapped] has the type the later
     * casts require.
     */
    constructor(wrapped: Any?, kind: Int) {
        this.kind = kind
        this.wrapped = wrapped
    }

    constructor(openHelper: OpenHelper) {
        kind = 1
        this.wrapped = openHelper
    }

    override fun onCaptureCompleted(result: TotalCaptureResult) {}

    override fun onCaptureFailed(failure: AdapterHolder) {}

    override fun getMinZoom(): Float {
        return 1.0f
    }

    override fun getContentInfo(): ContentInfo {
        return wrapped as ContentInfo
    }

    override fun onRelease() {
        // no-op
    }

    override fun getSource(): Int {
        return RemoteViewsUtil.sourceOf(wrapped as ContentInfo)
    }

    override fun getClip(): ClipData {
        return RemoteViewsUtil.clipOf(wrapped as ContentInfo)
    }

    override fun getFlags(): Int {
        return RemoteViewsUtil.flagsOf(wrapped as ContentInfo)
    }

    override fun cancel() {
        (wrapped as CancelSignal).setCancelled(true)
    }

    /**
     * Reads the digital zoom limit from the wrapped characteristics and never returns less than
     * 1.0, so 0.5 yields 1.0 and 4.0 stays 4.0.
     */
    override fun getMaxZoom(): Float {
        val maxZoom = (wrapped as CharacteristicsWrapper).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        return if (maxZoom == null) {
            1.0f // with no zoom you can still zoom 1x
        } else {
            maxOf(maxZoom, 1.0f)
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        super.onDenied(permissions, doNotAskAgain)
        // The explanation dialog appears only when the user chose not to be asked again; otherwise
        // only the default denial handling runs.
        if (doNotAskAgain) {
            val dialog = ConfirmCancelDialog()
            val activity = wrapped as WeatherActivity
            val title = activity.getString(NPFog.d(2103062179))
            val content = activity.getString(NPFog.d(2103060917), activity.getString(NPFog.d(2103060576)))
            dialog.setTitleAndMessage(title, content)
            dialog.setButtonTexts(activity.getString(NPFog.d(2103062284)), activity.getString(NPFog.d(2103062178)))
            dialog.onConfirm = LazyProvider(7)
            dialog.showSafely(activity.supportFragmentManager)
        }
    }

    override fun onGranted(permissions: MutableList<String>, doNotAskAgain: Boolean) {
    }

    /**
     * fileName is ignored, so every name opens a connection to the same writable database of the
     * wrapped helper.
     */
    override fun open(fileName: String): SQLiteConnection {
        return SqlDatabaseAdapter((wrapped as OpenHelper).writableDatabase)
    }

    override fun toString(): String {
        return when (kind) {
            2 -> "ContentInfoCompat{" + wrapped + "}"
            else -> super.toString()
        }
    }

    /**
     * Unwraps a DelegatingAdapter's target as a DigestHolder and wraps its context in a
     * ContextHolder; both casts must succeed.
     */
    override fun createContext(): Any {
        val activityHolder = (wrapped as DelegatingAdapter).target
        val activity = (activityHolder as DigestHolder).context
        return ContextHolder(activity)
    }
}
