package app.ads3;

/**
 * 空实现的初始化监听器
 */
public final class EmptyInitListener implements AdInitCallback {
    /**
     * 初始化成功时调用，不做任何处理
     */
    @Override
    public final void onInitSuccess() {
    }

    /**
     * 初始化失败时调用，不做任何处理
     */
    @Override
    public final void onInitFailed(String errorMsg) {
    }
}
