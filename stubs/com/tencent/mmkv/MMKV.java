/*
 * Stand-in for Tencent's MMKV (com.tencent:mmkv). The served library stores through a native library built
 * for Android devices, which does not load on the JVM that Robolectric runs on. This keeps the members that
 * the program calls, with MMKV's semantics (typed values under string keys, one store per ID), and keeps the
 * values in the application's SharedPreferences, one file per MMKV ID.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    private static Context appContext;
    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** The store's file in the current application (each Robolectric test has its own, as a fresh install). */
    private SharedPreferences preferences() {
        return appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID);
    }

    public boolean encode(String key, boolean value) {
        return preferences().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return preferences().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return preferences().edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return preferences().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return preferences().edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    /** The number stored under key, of whichever width it was stored with (MMKV reads an int as a long and back), or null. */
    private Number number(String key) {
        Object value = preferences().getAll().get(key);
        return value instanceof Number ? (Number) value : null;
    }

    public int decodeInt(String key, int defaultValue) {
        return number(key) != null ? number(key).intValue() : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        return number(key) != null ? number(key).longValue() : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        return number(key) != null ? number(key).floatValue() : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        return preferences().contains(key)
                ? Double.longBitsToDouble(preferences().getLong(key, 0L)) : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public String decodeString(String key) {
        return preferences().getString(key, null);
    }

    public boolean containsKey(String key) {
        return preferences().contains(key);
    }

    public void removeValueForKey(String key) {
        preferences().edit().remove(key).commit();
    }

    public String[] allKeys() {
        return preferences().getAll().keySet().toArray(new String[0]);
    }

    public void clearAll() {
        preferences().edit().clear().commit();
    }
}
