package app.ads3;

import admodel.AdInfo;

/**
 * 广告会话事件监听接口
 */
public interface AdEventListener3 {

    /**
     * 广告加载成功
     *
     * @param adResult 广告结果数据
     */
    void onAdLoaded(AdInfo adResult);

    /**
     * 广告展示
     *
     * @param adResult        当前广告结果
     * @param previousResult  另一广告结果
     * @param adInfo          广告详情
     */
    void onAdShown(AdInfo adResult, AdInfo previousResult, LossReason adInfo);
}
