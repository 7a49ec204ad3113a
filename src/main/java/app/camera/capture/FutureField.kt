package app.camera.capture

import com.google.common.util.concurrent.ListenableFuture

/** A capture's result future, as the helper waits on it. */
val <T> ListenableFuture<T>.future: ListenableFuture<T> get() = this
