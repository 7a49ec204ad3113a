// Stand-in: a media3 handler-backed executor under the name R8 gave it in this build.
package d1;

public class y implements java.util.concurrent.Executor {
    private final android.os.Handler handler;

    public y(Object handler, int kind) {
        this.handler = (android.os.Handler) handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
