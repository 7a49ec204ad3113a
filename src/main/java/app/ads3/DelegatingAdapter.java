/*
 * Adapts one object to many callback interfaces, and kind decides how target is read. For the ad
 * callbacks, kind 0 treats target as a RewardAdController and any other kind as a
 * MediationInterstitialAdapter. Each call goes either to a reporting method on that session or to
 * its eventListener, often with some arguments dropped. setExtras, setFlags, e and build instead
 * treat target as the ContentInfo.Builder made by the ClipData constructor, and the remaining
 * methods cast target to other types. A method works only when target has the type it casts to;
 * otherwise the cast throws ClassCastException.
 */
package app.ads3;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

import com.google.android.gms.internal.play_billing.zzai;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

import admodel.AdInfo;
import common.AppScope;
import coroutines.CoroutineLauncher;
import dispatchers.CoroutineContexts;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 委托适配器，用于将回调方法委托给内部对象
 */
public class DelegatingAdapter implements AdEventListener, m.j, s0.c_2, F.c_2, v7.c_2, y6.b_2 {

    // 类型
    public final int kind;
    /**
     * 目标
     */
    public Object target;

    /**
     * 默认构造方法
     *
     * @param kind 委托类型
     */
    public DelegatingAdapter(int kind) {
        this.kind = kind;
        // Kind 13 gets its target from w.a_2.a.f and kind 16 leaves target null. Every other kind
        // starts with an empty CopyOnWriteArrayList.
        switch (kind) {
            case 13:
                this.target = (SmallDisplaySizeQuirk) w.a_2.a.f(SmallDisplaySizeQuirk.class);
                break;
            case 16:
                break;
            default:
                this.target = new CopyOnWriteArrayList<>();
                break;
        }
    }

    /**
     * Builds a ContentInfo.Builder from the clip and pos and fixes kind to 7, which is the target
     * setExtras, setFlags, e and build cast to.
     */
    public DelegatingAdapter(@NotNull ClipData data, int pos) {
        this.kind = 7;
        ContentInfo.Builder target = n3.i_2.f(data, pos);
        this.target = target;
    }

    /**
     * Fixes kind to 5 and takes the holder's u field, cast to zzai, as the target.
     */
    public DelegatingAdapter(@NotNull i3.a_2 holder) {
        this.kind = 5;
        zzai target = (zzai) holder.u;
        this.target = target;
    }

    /**
     * Lets the caller pair any target with any kind. For the ad callbacks, kind 0 must come with a
     * RewardAdController and any other kind with a MediationInterstitialAdapter.
     */
    public DelegatingAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    private final void traceEvent(String key, int op, String value, boolean isReady) {
    }

    private final void traceWarning(String key, int op, String value, boolean isReady) {
    }

    /**
     * 广告加载完成回调
     * <p>
     * 广告类型为 11、6、14 或 60 时，按广告数据更新可见性
     */
    @Override
    public void onAdLoaded() {
        // reportImpression runs for every ad type before the type check, and only the visibility
        // update depends on the type. Example: adType 20 reports the impression but skips
        // updateVisibility.
        switch(kind) {
            case 0 : {
                RewardAdController session = ((RewardAdController) this.target);
                session.reportImpression();
                AdInfo adData = session.adData;
                int type = adData.adType;
                boolean ratio = type == 11 || type == 6 || type == 14 || type == 60;
                if (ratio) {
                    session.updateVisibility(adData.ratio);
                }
                return;
            }
            default : {
                // Every kind other than 0 lands here, so this branch needs a
                // MediationInterstitialAdapter target.
                MediationInterstitialAdapter session = ((MediationInterstitialAdapter) this.target);
                session.reportImpression();
                AdInfo adData = session.adData;
                int type = adData.adType;
                boolean ratio = type == 11 || type == 6 || type == 14 || type == 60;
                if (ratio) {
                    session.updateVisibility(adData.ratio);
                }
            }
        }
    }

    @Override
    public void onPriceUpdated(double price) {
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).eventListener.onPriceUpdated(price);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).eventListener.onPriceUpdated(price);
            }
        }
    }

    @Override
    public void onPriceWithRank(double price, int rank) {
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).eventListener.onPriceIndexUpdated(price, rank);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).eventListener.onPriceIndexUpdated(price, rank);
            }
        }
    }


    @Override
    public void onErrorCode(int errorCode) {
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).eventListener.onCodeChanged(errorCode);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).eventListener.onCodeChanged(errorCode);
            }
        }
    }

    @Override
    public void onErrorWithMessage(int errorCode, String errorInfo) {
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).reportFailure(errorCode, errorInfo);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).reportFailure(errorCode, errorInfo);
            }
        }
    }

    @Override
    public void onAdIdReceived(String adId) {
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).eventListener.onNameChanged(adId);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).eventListener.onNameChanged(adId);
            }
        }
    }

    @Override
    public void onAdEventReport(String newRequestId, int placementLayer, String placementAltType) {
        // Only newRequestId reaches the listener, as onToponUnReady; placementLayer and
        // placementAltType are dropped.
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).eventListener.onToponUnReady(newRequestId);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).eventListener.onToponUnReady(newRequestId);
            }

        }
    }

    @Override
    public void onStatusChanged(int status) {
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).reportStateChange(status);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).reportStateChange(status);
            }
        }
    }

    @Override
    public void onPlacementReady(String placementId) {
        // On both paths the placement id is passed to onTradplusUnReady.
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).eventListener.onTradplusUnReady(placementId);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).eventListener.onTradplusUnReady(placementId);
            }
        }
    }

    @Override
    public void onTrackEvent(int eventType, String eventName, String eventData) {
        // eventType is dropped, and only the name and data pair is forwarded.
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).eventListener.onPairChanged(eventName, eventData);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).eventListener.onPairChanged(eventName, eventData);
            }
        }
    }

    @Override
    public void onAdOpened(int sessionId, String showId) {
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).reportError(sessionId, showId);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).reportError(sessionId, showId);
            }
        }
    }

    @Override
    public void onAdClicked() {
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).reportClick();
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).reportClick();
            }
        }
    }

    @Override
    public void onClosed(int sessionId) {
        switch(this.kind) {
            case 0 : {
                // 开启去重时只处理首次关闭
                if(AppContextHolder.isCloseDedupEnabled()) {
                    // With dedup on, retryEnabled acts as the already-closed marker. The first
                    // close sets it and reports; later closes return here. Nothing in this class
                    // clears it.
                    if(((RewardAdController) this.target).retryEnabled) {
                        return;
                    }
                    ((RewardAdController) this.target).retryEnabled = true;
                }
                ((RewardAdController) this.target).reportClose(sessionId);
                RewardAdController rewardSession = ((RewardAdController) this.target);
                // Unless adType is 22, a SessionTaskCoroutine with stage 1 goes to
                // CoroutineLauncher.launch on AppScope after reportClose. The interstitial path
                // below uses stage 4 and has no dedup check.
                if(rewardSession.adData.adType != 22) {
                    CoroutineLauncher.launch(AppScope.INSTANCE, CoroutineContexts.dispatcher, null, new SessionTaskCoroutine(rewardSession, null, 1), 2);
                }
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).reportClose(sessionId);
                MediationInterstitialAdapter interstSession = ((MediationInterstitialAdapter) this.target);
                if(interstSession.adData.adType != 22) {
                    CoroutineLauncher.launch(AppScope.INSTANCE, CoroutineContexts.dispatcher, null, new SessionTaskCoroutine(interstSession, null, 4), 2);
                }
                return;
            }
        }
    }

    @Override
    public void setExtras(@Nullable Bundle extras) {
        // Needs the kind 7 target built by the ClipData constructor.
        ContentInfo.Builder target = (ContentInfo.Builder) this.target;
        n3.i_2.n(target, extras);
    }

    @Override
    public void onAdInfoReceived(@NotNull WeightedScore weightedScore) {
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).handleResponse(weightedScore);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).handleResponse(weightedScore);
            }
        }
    }

    @Override
    public void onRevenueReported(double revenue) {
        switch(this.kind) {
            case 0 : {
                RewardAdController rewardSession = ((RewardAdController) this.target);
                // Revenue is recorded on the session's ad data together with its sessionParams; it
                // is not sent to eventListener.
                rewardSession.adData.recordRevenue(revenue, rewardSession.sessionParams);
                return;
            }
            default : {
                MediationInterstitialAdapter interstSession = ((MediationInterstitialAdapter) this.target);
                interstSession.adData.recordRevenue(revenue, interstSession.sessionParams);
            }
        }
    }

    @Override
    public void onFailure(Throwable failureResult) {
        // The whole check holds the lock on the target's a field. d.q() runs for every failure.
        // d() is called only when h.b_2.b maps i to 3, 5 or 6 and the failure is not a
        // CancellationException; other failures stop after d.q().
        synchronized (((t.F_2) this.target).a) {
            ((t.F_2) this.target).d.q();
            int state = h.b_2.b(((t.F_2) this.target).i);
            if(state == 3 || state == 5 || state == 6) {
                if(!(failureResult instanceof CancellationException)) {
                    int currentState = ((t.F_2) this.target).i;
                    D.e_2.B(5, "CaptureSession");
                    ((t.F_2) this.target).d();
                }
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onBidResult(String adId, String extra, double price, int level) {
        // Only price and adId are forwarded; extra and level are dropped.
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).eventListener.onPriceStringUpdated(price, adId);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).eventListener.onPriceStringUpdated(price, adId);
            }
        }
    }

    @Override
    public Object zza() {
        return ((D3.d_2) this.target).n;
    }

    @Override
    public void onAdShown() {
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).reportSuccess();
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).reportSuccess();
            }
        }
    }

    @Override
    public void onRetryAfter(int delay) {
        switch(this.kind) {
            // delay is passed on as the session's mode.
            case 0 : {
                ((RewardAdController) this.target).setMode(delay);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).setMode(delay);
            }
        }
    }

    @Override
    public void e(Uri uri) {
        ContentInfo.Builder target = (ContentInfo.Builder) this.target;
        n3.i_2.m(target, uri);
    }

    @Override
    public void onLoadFailedDetail(int platform, String platformId, String reason) {
        // Only platform reaches the listener, as onIndexChanged.
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).eventListener.onIndexChanged(platform);
                return;
            }
            default : {
                ((MediationInterstitialAdapter) this.target).eventListener.onIndexChanged(platform);
            }
        }
    }

    @Override
    public void onAdFetched(String adId, int errorCode, String errorMsg, boolean success) {
        // Only kind 0 forwards the success flag; other kinds ignore the call. onAdResult below
        // differs only in calling onFlagChangedB.
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).eventListener.onFlagChangedA(success);
                return;
            }
            default : {
            }
        }
    }

    @Override
    public void setFlags(int flags) {
        ContentInfo.Builder target = (ContentInfo.Builder) this.target;
        n3.i_2.l(target, flags);
    }

    @Override
    public void onAdResult(String adId, int errorCode, String errorMsg, boolean success) {
        switch(this.kind) {
            case 0 : {
                ((RewardAdController) this.target).eventListener.onFlagChangedB(success);
                return;
            }
            default : {
            }
        }
    }

    @Override
    public void v(float progress) {
        y6.g_2 view = (y6.g_2) this.target;
        // 后半段放大并淡出，偏移量先增后减
        float deltaForPause = (progress < 0.5F) ? 0.0F : (progress - 0.5F) / 0.5F;
        float baseScale = view.x;
        view.o0 = (deltaForPause + 1.0F) * baseScale;
        view.p0 = (int) ((1.0F - deltaForPause) * 255.0F);
        float deltaForRestore = (progress < 0.5F) ? (progress / 0.5F) : ((1.0F - progress) / 0.5F);
        view.q0 = deltaForRestore * view.y + baseScale;
        float currentValue = view.k0;
        float targetValue = view.l0;
        // Whenever k0 differs from l0 it is set to l0, before a() runs and h0 is invalidated.
        if (currentValue != targetValue) {
            view.k0 = targetValue;
        }
        view.a();
        view.invalidate(view.h0);
        // The outline is invalidated only when A0 is non-null.
        if (view.A0 != null) {
            view.invalidateOutline();
        }

    }

    public void hideView(View view) {
        // A view with no parent keeps its visibility, but the target's a(0) is called either way.
        if(view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((p7.j) this.target).a(0);
    }

    @Override
    public void b(m.l_2 menu) {
        j8.c_2 callback = ((n.ActionMenuViewState) this.target).N;
        // When N is null the menu event is dropped.
        if (callback != null) {
            callback.b(menu);
        }
    }

    @Override
    public s0.f_2 build() {
        return new s0.f_2(new p7.f_2(n3.i_2.g((ContentInfo.Builder) this.target)));
    }

    /**
     * 菜单项选中回调
     *
     * @param menu 菜单实例
     * @param item 菜单项
     * @return 是否处理消息
     */
    @Override
    public boolean j(@NotNull m.l_2 menu, @NotNull MenuItem item) {
        n.m_2 itemClickListener = ((n.ActionMenuViewState) this.target).S;
        // Returns false when S is null.
        return itemClickListener != null && ((n.ToolbarState) ((f2.e_2) itemClickListener).u).c0.a(item);
    }
}
