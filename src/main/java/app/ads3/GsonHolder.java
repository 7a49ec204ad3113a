package app.ads3;

/**
 * One shared instance, created once when the class loads. Every user of GSON gets the same object.
 */
public abstract class GsonHolder {
    public static final com.google.gson.j GSON = new com.google.gson.j();
}
