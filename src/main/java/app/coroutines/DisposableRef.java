package app.coroutines;

/** A registration that can be undone, such as a completion handler (kotlinx.coroutines' DisposableHandle). */
public interface DisposableRef {
    void dispose();
}
