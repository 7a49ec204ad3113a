package app.ads3;

import android.content.Context;

import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.HashMap;

/**
 * The TradPlus helpers of the ad adapters: the price of a filled ad, its network, and the default
 * config a unit may ship with for its first load (none ships here, so the loads go without one).
 */
public final class AdConfigHelper {
    public static final AdConfigHelper INSTANCE = new AdConfigHelper();

    /** Default configs by unit id. */
    private static final HashMap<String, String> defaultConfigs = new HashMap<>();

    private AdConfigHelper() {
    }

    /** The ad's eCPM as TradPlus reports it; throws when it is missing or not a number. */
    public final double parsePrice(TPAdInfo info) {
        return Double.parseDouble(info.ecpm);
    }

    public final double parseEcpm(TPAdInfo info) {
        return parsePrice(info);
    }

    /**
     * The filled ad's price as a response: its reported eCPM (or the price the load found when it
     * reports none), with the network that filled it.
     */
    public static WeightedScore buildResponse(double price, TPAdInfo info) {
        double value = price;
        try {
            if (info != null) value = INSTANCE.parsePrice(info);
        } catch (Throwable ignored) {
        }
        return new WeightedScore(value, getNetworkIndex(info != null && info.adNetworkId != null ? info.adNetworkId : ""));
    }

    /** The app's network index of a TradPlus network id (TradPlusNetworks' code). */
    public static int getNetworkIndex(String adNetworkId) {
        return TradPlusNetworks.networkCode(adNetworkId);
    }

    public static boolean hasDefaultConfig(String unitId) {
        return defaultConfigs.containsKey(unitId);
    }

    public static String getDefaultConfig(Context context, String unitId) {
        return defaultConfigs.get(unitId);
    }

    public static String readDefaultConfig(Context context, String unitId) {
        return getDefaultConfig(context, unitId);
    }

    public static boolean hasConfig(String unitId) {
        return hasDefaultConfig(unitId);
    }

    public static String loadConfig(Context context, String unitId) {
        return getDefaultConfig(context, unitId);
    }
}
