/*
 * Runs one ad load for a measurement session. sendRequest builds an adapter chosen by the ad
 * data's networkType, stores it in loader and starts the load with unitId and the caller's params.
 * isViewable and release work only on that stored loader, so before sendRequest they do nothing
 * beyond their null checks. After release both loader and listener are null.
 */
package app.ads3;

import java.util.HashMap;

import app.ui.callback.CallbackDispatcher;

import admodel.AdInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// 广告加载任务类，负责广告请求和视图展示
public final class AdLoadTask2 extends AdMeasurementSession {

    // 当前广告加载器
    public AdAdapterBase loader;

    @Override
    public final void prepare() {
    }

    // 发送广告请求，根据类型初始化对应的加载器
    @Override
    public final void sendRequest(@NotNull HashMap params) {
        // The loader is chosen by networkType, and unknown types fall back to NativeAdLoader2, the same
        // as 11, 20 and 60.
        AdAdapterBase loader;
        AdInfo adResult = this.adData;
        // One dispatcher, built from this session and the value 2, is passed to whichever adapter
        // the switch creates.
        CallbackDispatcher eventCallback = new CallbackDispatcher(this, 2);

        switch (adResult.networkType) {
            case 6:
                PlacementAdLoader loaderM = new PlacementAdLoader(eventCallback);
                loader = loaderM;
                // Only the type-6 loader gets a tag, and it is set to an empty string.
                loaderM.tag = "";
                break;

            case 4:
            case 40:
                loader = new NativeAdAdapter(eventCallback);
                break;

            case 14:
                loader = new NativeAdAdapter2(eventCallback);
                break;

            case 26:
                loader = new CustomAdLoader(eventCallback);
                break;

            case 11:
            case 20:
            case 60:
                loader = new NativeAdLoader2(eventCallback);
                break;

            case 22:
                loader = new TradPlusAdLoader(eventCallback);
                break;

            default:
                loader = new NativeAdLoader2(eventCallback);
                break;
        }

        // 赋值给成员变量，用于后续操作
        this.loader = loader;

        // 发送加载请求
        loader.loadAd(adResult.unitId, params);
    }

    // 释放当前会话资源，销毁加载器并置空
    @Override
    public final void release() {
        AdAdapterBase loader = this.loader;
        if (loader != null) {
            loader.destroy();
        }
        // 置空加载器，释放资源
        this.loader = (AdAdapterBase) null;
        // 置空监听器
        listener = null;
    }

    @Override
    public final boolean isViewable() {
        // 调用父类方法判断
        boolean shouldShowView = super.isViewable();

        // 父类判断成立时，刷新当前加载器
        if (shouldShowView) {
            AdAdapterBase loader = this.loader;
            if (loader != null) {
                loader.refresh();
            }
        }

        // The result is true when the parent check passes, or when it fails and there is either no
        // loader or a loader whose needsReload is true. A true result always ends in release, so a
        // loader that was just refreshed is then destroyed. Example: parent false, loader present,
        // needsReload false gives false, and the loader is kept.
        boolean shouldLoadNewAd = true;

        // 父类判断不成立时，由加载器决定是否需要重新加载
        if (!shouldShowView) {
            AdAdapterBase loader = this.loader;
            if (loader != null ? !loader.needsReload() : false) {
                shouldLoadNewAd = false;
            }
        }

        if (shouldLoadNewAd) {
            // 释放数据，准备重新加载
            release();
        }

        return shouldLoadNewAd;
    }


    public AdLoadTask2(@NotNull AdInfo adResult, double adWeight, @Nullable SessionListener listener) {
        super(adResult, adWeight, listener);
    }
}
