/*
 * Holds a configuration response read by Gson: a locale string and a list of ConfigItem objects.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfigResponse2 {
    @SerializedName("juy1")
    @NotNull
    private final String locale;
    @SerializedName("su3e")
    @Nullable
    private final List<ConfigItem> configItems;

    public ConfigResponse2() {
        // Flags 3 has bit 0 set, so this constructor always stores a null list.
        this(3, null);
    }

    // Bit 0 of flags set: the list argument is ignored and null is stored.
    public ConfigResponse2(int flags, ArrayList list) {
        ArrayList items = (flags & 1) != 0 ? null : list;
        configItems = items;
        // Both constructors set the locale to an empty string, so getLocale is never null when an
        // object is built this way.
        locale = "";
    }

    @Override
    public final String toString() {
        return "";
    }

    @NotNull
    public final String getLocale() {
        return locale;
    }

    @Nullable
    public final List<ConfigItem> getConfigItems() {
        return configItems;
    }
}
