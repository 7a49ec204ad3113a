/*
 * Gson-mapped pair of strings read from the JSON keys "rzq1" and "vdn6". The no-arg constructor
 * sets both to empty, so a missing key leaves "" rather than null.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class ConfigEntry {

    @SerializedName("rzq1")
    @NotNull
    private final String firstValue;

    @SerializedName("vdn6")
    @NotNull
    private final String secondValue;

    public ConfigEntry() {
        this.firstValue = "";
        this.secondValue = "";
    }

    public final String getFirstValue() {
        return this.firstValue;
    }

    public final String getSecondValue() {
        return this.secondValue;
    }
}
