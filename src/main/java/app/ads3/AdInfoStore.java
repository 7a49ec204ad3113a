/*
 * Keeps one MovingAverage per string key, first in a static in-memory map and behind it as JSON in
 * the MMKV-backed KeyValueStore, stored under a fixed prefix joined to the key. getAverage checks
 * the map first, then load. When neither has an entry it creates and saves a fresh average, then
 * caches it so later lookups hit the map. MovingAverage.addSample calls save after every update.
 * Both load and save do nothing when AppContext.get() returns null.
 */
package app.ads3;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import text.TextJoiner;
import com.google.gson.reflect.TypeToken;

public abstract class AdInfoStore {
    public static final HashMap cache = new HashMap();
    /** The same averages, under the name the revenue conversion reads them by. */
    public static final HashMap entries = cache;

    public static MovingAverage load(String str) {
        if (AppContext.get() != null) {
            try {
                MMKV mMKV = KeyValueStore.mmkv;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("VycOYzFb");
                stringBuilder.append(str);
                // A missing entry comes back as the default "", and a null result is also turned
                // into "". Gson returns null for empty input, so load then returns null and
                // getAverage creates a new average.
                String json = KeyValueStore.getString(stringBuilder.toString(), "");
                if (json == null) {
                    json = "";
                }
                com.google.gson.Gson gson = GsonHolder.gson;
                return (MovingAverage) gson.fromJson(json, TypeToken.get(MovingAverage.class));
            } catch (Exception e) {
                e.printStackTrace();
                MMKV mMKV = KeyValueStore.mmkv;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("VycOYzFb");
                stringBuilder.append(str);
                KeyValueStore.putString(stringBuilder.toString(), "");
            }
        }
        return null;
    }

    public static void save(String str, MovingAverage movingAverage) {
        if (AppContext.get() != null) {
            MMKV mMKV = KeyValueStore.mmkv;
            KeyValueStore.putString(TextJoiner.join("VycOYzFb", str), GsonHolder.gson.toJson(movingAverage));
        }
    }

    public static double getAverage(String str) {
        HashMap averages = cache;
        MovingAverage movingAverage = (MovingAverage) averages.get(str);
        if (movingAverage == null) {
            movingAverage = load(str);
            if (movingAverage == null) {
                movingAverage = new MovingAverage(str);
                save(str, movingAverage);
            }
            // Whichever instance was found or created is cached, so load runs only on the first
            // lookup of a key.
            averages.put(str, movingAverage);
        }
        return movingAverage.getAverage();
    }
}
