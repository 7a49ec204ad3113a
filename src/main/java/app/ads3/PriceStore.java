/*
 * Keeps one price table per key in a static in-memory map and stores each table as Gson JSON in
 * MMKV under the key with a fixed prefix. getOrCreate returns the cached table, or makes and
 * caches a new one. Each of the three record methods updates a table and then saves it, and load
 * puts the stored table into the cache. If load has not run for a key, getOrCreate starts from a
 * new table and the next save overwrites the stored one.
 */
package app.ads3;

import app.browser.util.StringUtils;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public abstract class PriceStore {
    public static final HashMap cache = new HashMap();

    public static void save(String key, PriceBucketTable data) {
        // With no app context nothing is written, even though the in-memory table has already been
        // updated.
        if (AppContextHolder.getContext() == null) return;
        MMKV mmkv = MmkvStore.mmkv;
        MmkvStore.putString(StringUtils.concat("GwGKRVer", key), GsonHolder.GSON.toJson(data));
    }

    public static PriceBucketTable getOrCreate(String key) {
        PriceBucketTable table;
        if (cache.containsKey(key)) {
            table = (PriceBucketTable) cache.get(key);
        } else {
            table = new PriceBucketTable(key);
            cache.put(key, table);
        }
        return table;
    }

    public static void recordSum(double price, String key) {
        // Any failure while updating or saving is printed and swallowed, so callers never see an
        // exception.
        try {
            PriceBucketTable table = getOrCreate(key);
            if (table != null) {
                table.recordSuccess(price);
                PriceStore.save(key, table);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void recordMax(double price, String key) {
        try {
            PriceBucketTable table = PriceStore.getOrCreate(key);
            if (table != null) {
                table.recordFailure(price);
                PriceStore.save(key, table);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void recordMin(double price, String key) {
        try {
            PriceBucketTable table = PriceStore.getOrCreate(key);
            if (table != null) {
                table.recordClick(price);
                PriceStore.save(key, table);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void load(String key) {
        PriceBucketTable table = null;
        if (AppContextHolder.getContext() != null) {
            MMKV mmkv = MmkvStore.mmkv;
            // A missing entry reads as an empty string, for which Gson returns null, so the cache
            // keeps its current table.
            String raw = MmkvStore.getStringOrDefault("GwGKRVer" + key, "");
            String json = raw != null ? raw : "";
            com.google.gson.Gson gson = GsonHolder.GSON;
            table = (PriceBucketTable) gson.fromJson(json, com.google.gson.reflect.TypeToken.get(PriceBucketTable.class));
        }
        if (table != null) PriceStore.cache.put(key, table);
    }

}
