/*
 * Holds one shared Gson instance, reachable through two static fields and four accessors that all
 * return that same object.
 */
package app.ads3;

public abstract class GsonHolder {
    public static final com.google.gson.Gson GSON = new com.google.gson.Gson();
    public static final com.google.gson.Gson gson = GSON;

    public static com.google.gson.Gson get() {
        return GSON;
    }

    public static com.google.gson.Gson getGson() {
        return GSON;
    }

    public static com.google.gson.Gson gson() {
        return GSON;
    }

    public static com.google.gson.Gson instance() {
        return GSON;
    }
}
