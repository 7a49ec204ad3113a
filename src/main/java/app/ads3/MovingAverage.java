/*
 * Average of the last six samples for one key. Gson serializes it under its own field names, and
 * AdInfoStore persists it after every update.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class MovingAverage {
    @SerializedName("ElKpys7q")
    private double average;
    @SerializedName("ue1YkcRx")
    private int index;
    @SerializedName("tpycfCf7")
    @NotNull
    private final String key;
    @SerializedName("mjN991fT")
    @NotNull
    private final ArrayList<Double> samples = new ArrayList<>();

    public MovingAverage(String str) {
        this.key = str;
    }

    public final double getAverage() {
        return this.average;
    }

    public final double addSample(double d) {
        final MovingAverage _this = this;
        // Ring buffer of the last six samples
        int i = _this.index % 0x6;
        _this.index++;

        // Samples are appended until six exist. After that, index % 6 picks the oldest slot: the
        // seventh sample (index 6) replaces slot 0.
        if (_this.samples.size() < 0x6) {
            _this.samples.add(d);
        } else {
            _this.samples.set(i, d);
        }

        d = 0.0d;

        for (Object sample : _this.samples) {
            d += ((Number) sample).doubleValue();
        }

        // The sum is divided by the current count, so samples 1.0 and 3.0 give 2.0. The list
        // cannot be empty here because a sample was just stored.
        _this.average = d / _this.samples.size();
        // Each call writes the whole object, samples included, back to storage.
        AdInfoStore.save(_this.key, _this);
        return _this.average;
    }
}
