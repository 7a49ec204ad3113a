package app.ads3;

import com.tencent.mmkv.MMKV;

/** MmkvStore (the ad SDK's "om_ad_sdk_sp" store) under the names AdInfoStore calls. */
public final class KeyValueStore {
    /** Read (and not used) by the callers before each access, as MmkvStore.mmkv. */
    public static MMKV mmkv;

    private KeyValueStore() {
    }

    public static String getString(String key, String defaultValue) {
        return MmkvStore.getStringOrDefault(key, defaultValue);
    }

    public static void putString(String key, String value) {
        MmkvStore.putString(key, value);
    }
}
