/*
 * Callback that takes the resolved source info of a TopOn ad and records that ad's eCPM in
 * AdFilter when the response is usable. The network type comes from mapping the ad's network firm
 * id, and the loader supplies the network, placement id and event array.
 */
package app.ads3;

import com.anythink.core.api.ATAdInfo;

import java.util.LinkedHashMap;

import app.mapping.AdInfoMapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TopOnEcpmCallback implements Function1 {
    public final ATAdInfo adInfo;
    public final NativeAdLoader loader;
    public final double ecpm;

    public TopOnEcpmCallback(ATAdInfo adInfo, NativeAdLoader loader, double ecpm) {
        this.adInfo = adInfo;
        this.loader = loader;
        this.ecpm = ecpm;
    }

    @Override
    public final Object invoke(Object obj) {
        AdSourceInfo adSourceInfo = (AdSourceInfo) obj;
        // A null source info counts as unusable, so nothing is recorded and the callback still
        // returns Unit.
        boolean isResponseUsable = adSourceInfo != null ? AdResponseUtils.isResponseUsable(adSourceInfo) : false;
        int networkType = AdInfoMapper.mapNetworkFirmId(this.adInfo.getNetworkFirmId());
        if (isResponseUsable) {
            LinkedHashMap records = AdFilter.records;
            String networkName = adSourceInfo.networkName;
            NativeAdLoader nativeAdLoader = this.loader;
            AdFilter.recordEcpm(networkName, nativeAdLoader.network, nativeAdLoader.placementId, this.ecpm, nativeAdLoader.eventArray, 26, networkType);
        }
        return Unit.INSTANCE;
    }
}
