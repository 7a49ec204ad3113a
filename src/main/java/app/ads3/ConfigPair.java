/*
 * Gson-mapped pair read from the JSON keys "pa" and "pb". The fields have no initializers, so an
 * absent key leaves its field null despite @NotNull. toString always yields an empty string.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class ConfigPair {

    @SerializedName("pa")
    @NotNull
    private String primaryValue;

    @SerializedName("pb")
    @NotNull
    private String secondaryValue;

    public final String getPrimaryValue() {
        return this.primaryValue;
    }

    public final String getSecondaryValue() {
        return this.secondaryValue;
    }

    @Override
    public final String toString() {
        return "";
    }
}
