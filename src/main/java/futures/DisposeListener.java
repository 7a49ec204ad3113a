package futures;

/** A future's result callback (CameraX's FutureCallback shape): success with the value, or the failure. */
public interface DisposeListener {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
