package future

import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture

/** The pending CameraX provider (ProcessCameraProvider.getInstance). */
typealias CameraProviderFuture = ListenableFuture<ProcessCameraProvider>
