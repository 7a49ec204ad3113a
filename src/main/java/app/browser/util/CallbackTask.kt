/*
 * Packs a kind code and up to seven untyped arguments into a Runnable, then casts the arguments
 * back and branches on that code when run. Kind 0 handles one analyzed camera frame. It wires the
 * focus screen's controls on the first frame only, turns a JPEG or YUV_420_888 image into an
 * upright input, logs its size and timing, and hands it to the activity's face detection before
 * completing the future. Kind 1, and every other kind, forwards the stored arguments to one of two
 * static mediation helpers. Each kind applies its own casts, so field names do not describe the
 * values for kinds 1 and above.
 */
package app.browser.util

import A.I_2
import A.V_2
import A.g_2
import A.j0_2
import A.T
import A.W
import A.a
import A.b
import app.file.category.FunctionWrapper
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.view.ViewGroup
import com.applovin.impl.mediation.MaxAdapterParametersImpl
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.q2_2
import com.applovin.impl.t2_2
import com.peldevo.web.smart.browser.ui.focus.FocusActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import databinding.FocusBinding
import scan.result.FocusActionHandler
import scan.result.J
import scan.result.b
import scan.result.g
import scan.result.v
import focus.FocusActionHandlerHost
import java.nio.Buffer

/**
 * Fields are untyped so one class can carry every kind's argument list, and run casts each field
 * to what its kind expects. A field of the wrong type therefore fails with ClassCastException when
 * the task runs, not when it is built.
 */
class CallbackTask private constructor(
    val kind: Int,
    val owner: Any?,
    val view: Any?,
    val matrix: Any?,
    val lock: Any?,
    val rect: Any?,
    val callback: Any?,
    val listener: Any?
) : Runnable {

    /**
     * Always builds a kind 0 task, keeping each argument in its own position in the primary
     * constructor.
     */
    constructor(owner: I_2, view: V_2, matrix: Matrix, lock: V_2, rect: Rect, callback: BidCallback, listener: X.h_2) : this(
        0, owner, view, matrix, lock, rect, callback, listener
    )

    /**
     * Kind is taken last but passed first. A value of 1 selects the adapter-parameter call, and
     * any other value selects the view-group call.
     */
    constructor(
        owner: MediationServiceImpl,
        view: Any?,
        lock: Any?,
        matrix: Any?,
        rect: Any?,
        callback: Activity,
        listener: com.applovin.impl.mediation.ads.a_2.a_3,
        kind: Int
    ) : this(
        kind, owner, view, matrix, lock, rect, callback, listener
    )

    override fun run() {
        when (kind) {
            0 -> {
                val vm = owner as I_2
                val lens = view as V_2
                val cameraView = matrix as Matrix
                val proxy = lock as V_2
                val anchorH = rect as Rect
                val anchorV = callback as BidCallback
                val future = listener as X.h_2

                // When vm.L is false, the future fails with the detached message and the method
                // returns. Neither the first-frame setup nor the completion with null below runs.
                if (!vm.L) {
                    future.d(o0.k_2("ImageAnalysis is detached"))
                    return
                }

                val width = lens.T().a()
                val height = lens.T().b()
                // When vm.x is set, the orientation is 0 whatever vm.u holds.
                val orientation = if (vm.x) 0 else vm.u
                val info = g_2(width, height, orientation, cameraView)
                val input = j0_2(proxy, null, info)

                // The crop is clamped to the rectangle from 0,0 to input.y,input.z, and a crop
                // with no overlap becomes empty. With input.y 640 and input.z 480, a crop of
                // 600,0,800,100 shrinks to 600,0,640,100.
                if (!anchorH.isEmpty) {
                    val safe = Rect(anchorH)
                    if (!safe.intersect(0, 0, input.y, input.z)) safe.setEmpty()
                    synchronized(input.w) {}
                }

                // The callback's payload must be a FocusActionHandlerHost whose activity is a
                // FocusActivity; any other payload throws here.
                val activity = (anchorV.payload as FocusActionHandlerHost).activity as FocusActivity
                // One-time UI setup on the first analyzed frame
                if (!activity.firstFrameReceived.getAndSet(true)) {
                    val focusState = activity.requireBinding() as FocusBinding
                    // The value falls back to 0 when any link of the chain is null or nothing is
                    // observed yet. The observer and the two click handlers are registered once,
                    // because getAndSet(true) returns false only for the first caller.
                    val initialZoom = activity.camera?.v?.J?.b?.g()?.value as Int? ?: 0
                    activity.updateTorchButton(initialZoom)

                    activity.camera?.v?.J?.b?.g()?.observe(activity, FunctionWrapper(FocusActionHandler(activity, 1)))
                    D.e_2.K(focusState.ivFlashlight, FocusActionHandler(activity, 2))
                    D.e_2.K(focusState.ivPic, FocusActionHandler(activity, 3))
                }

                // A null image skips conversion and closes the input. Otherwise input.u is passed
                // to detectFaces together with the converted image.
                val image = input.u.W()
                if (image != null) {
                    val rot = input.x.c()
                    val t0 = android.os.SystemClock.elapsedRealtime()
                    Preconditions.checkNotNull(image, "Please provide a valid image")
                    u9.a_2.c(rot)
                    // Any format other than JPEG or YUV_420_888 throws IllegalArgumentException
                    // before conversion.
                    Preconditions.checkArgument(
                        image.format == ImageFormat.JPEG || image.format == ImageFormat.YUV_420_888,
                        "Only JPEG and YUV_420_888 are supported now"
                    )

                    val res: u9.a_2
                    val byteSz: Int
                    if (image.format == ImageFormat.JPEG) {
                        byteSz = image.planes[0].buffer.limit()
                        Preconditions.checkArgument(image.format == ImageFormat.JPEG, "Only JPEG is supported now")
                        val planes = image.planes
                        require(planes != null && planes.size == 1) {
                            "Unexpected image format, JPEG should have exactly 1 image plane"
                        }
                        val buf = planes[0].buffer
                        (buf as Buffer).rewind()
                        val dat = ByteArray(buf.remaining())
                        buf.get(dat)
                        val raw = BitmapFactory.decodeByteArray(dat, 0, dat.size)
                        val w = raw.getWidth()
                        val h = raw.getHeight()
                        // A rotation of 0 still copies the decoded bitmap. Any other angle, such
                        // as 90, rotates it through a filtered matrix, which swaps width and
                        // height for quarter turns.
                        val rotated = if (rot == 0) Bitmap.createBitmap(raw, 0, 0, w, h) else {
                            val m = Matrix()
                            m.postRotate(rot.toFloat())
                            Bitmap.createBitmap(raw, 0, 0, w, h, m, true)
                        }
                        res = u9.a_2(rotated)
                    } else {
                        image.planes.forEach { (it.buffer as Buffer?)?.rewind() }
                        res = u9.a_2(image, image.width, image.height, rot)
                        // The reported size adds half the luma plane for 4:2:0 chroma, so a Y
                        // plane limit of 307200 gives 460800.
                        byteSz = image.planes[0].buffer.limit() * 3 / 2
                    }

                    zzmu.zza(
                        zzms.zzb("vision-common"),
                        image.format,
                        5,
                        t0,
                        image.height,
                        image.width,
                        byteSz,
                        rot
                    )
                    activity.detectFaces(res.image, input.u)
                } else {
                    input.close()
                }
                // The future completes with null on both branches, whether detection started or
                // the input was closed.
                future.b(null)
            }

            1 -> {
                // The arguments do not line up with the field names here: lock supplies the String
                // and matrix supplies the adapter parameters.
                MediationServiceImpl.a(
                    owner as MediationServiceImpl,
                    view as com.applovin.impl.mediation.h_2,
                    lock as String,
                    matrix as MaxAdapterParametersImpl,
                    rect as q2_2,
                    callback as Activity,
                    listener as com.applovin.impl.mediation.ads.a_2.a_3
                )
            }

            else -> {
                // Reached for every kind other than 0 and 1.
                MediationServiceImpl.h(
                    owner as MediationServiceImpl,
                    view as t2_2,
                    lock as com.applovin.impl.mediation.h_2,
                    matrix as ViewGroup,
                    rect as androidx.lifecycle.p_2,
                    callback as Activity,
                    listener as com.applovin.impl.mediation.ads.a_2.a_3
                )
            }
        }
    }
}
