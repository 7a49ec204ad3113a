/*
 * Gson model holding the JSON field "iexp" in exp, which may be absent; toString always returns an
 * empty string.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class ExpInfo {
    @SerializedName("iexp")
    @Nullable
    private String exp;

    @Override
    public final String toString() {
        return "";
    }
}
