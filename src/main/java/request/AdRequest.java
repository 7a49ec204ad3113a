package request;

/** A native ad's view config (nativead.NativeViewConfig) as the native show coroutine holds it. */
public interface AdRequest {
}
