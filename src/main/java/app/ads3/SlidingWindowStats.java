/*
 * Tracks the last ten success and failure outcomes in a ring of 1s and 0s and keeps the share of
 * successes. The fields carry Gson names so the state can be stored and read back as JSON. Each
 * record call writes one slot and recomputes successRate over the whole list, which isReliable and
 * the alias methods read.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 滑动窗口统计类，维护成功率历史。
 */
public final class SlidingWindowStats {

    // 历史记录数组，成功为1，失败为0
    @NotNull
    @SerializedName("Ofsv0aFG")
    private ArrayList<Integer> history;

    // 记录当前写入位置索引
    @SerializedName("hHmsOTKS")
    private int writeIndex;

    // 当前成功率
    @SerializedName("KxwXHsUr")
    private double successRate;

    // 窗口大小，记录历史的最大长度
    @SerializedName("tjzyWbVZ")
    private final int windowSize;

    // 窗口有效期（毫秒），超过则记录过期
    @SerializedName("IJzgLqfP")
    private final long windowMillis;

    // 最近一次记录失败的时间戳，记录成功时清零
    @SerializedName("Twlk48Mb")
    private long lastUpdated;

    // 初始值
    @SerializedName("hpYKJ8vn")
    private double initialValue;

    public SlidingWindowStats(double initialValue) {
        this.initialValue = initialValue;
        // One day in milliseconds; a window size of 10 bounds the list.
        this.windowMillis = 86400000L;
        this.windowSize = 10;
        this.history = new ArrayList<>();
    }

    /**
     * 返回当前统计是否可靠。
     *
     * @return true 表示成功率 >= 0.6 且历史记录数量 >= 4，否则 false
     */
    public final boolean isReliable() {
        // writeIndex counts every record ever made, not the list size, so it keeps growing after
        // ten records. Example: 3 successes and 1 failure give a rate of 0.75 and a writeIndex of
        // 4, so the result is true.
        return this.getSuccessRate() >= 0.6 && this.writeIndex >= 4;
    }

    /**
     * 判断当前历史记录是否过期。
     *
     * @return true 表示距离上一次记录已超过窗口有效期，否则 false
     */
    public final boolean isExpired() {
        // recordSuccess sets lastUpdated to 0, so after a success this returns true until the next
        // failure stamps the time.
        return System.currentTimeMillis() - this.lastUpdated > this.windowMillis;
    }

    public final double getSuccessRate() {
        return successRate;
    }

    /**
     * 记录失败，更新历史和成功率。
     */
    public final void recordFailure() {
        // Guards against a null list, which the JSON-mapped field can hold.
        if (this.history == null) {
            this.history = new ArrayList<>();
        }

        this.lastUpdated = System.currentTimeMillis();
        // The slot is writeIndex modulo 10, taken before the increment. The first ten records
        // append, and the eleventh (writeIndex 10) overwrites slot 0, the oldest.
        int idx = (this.writeIndex++) % this.windowSize;
        if (this.history.size() < this.windowSize) {
            this.history.add(0);
        } else {
            this.history.set(idx, 0);
        }

        double total = 0.0;
        for (Number n : this.history) {
            // 统计成功数量
            if (n.intValue() == 1) {
                total++;
            }
        }

        // 更新成功率
        this.successRate = total / (double) this.history.size();
    }

    /**
     * 记录成功，更新历史和成功率。
     */
    public final void recordSuccess() {
        if (this.history == null) {
            this.history = new ArrayList<>();
        }

        // A success clears the failure timestamp rather than stamping its own time.
        this.lastUpdated = 0L;
        int idx = (this.writeIndex++) % this.windowSize;
        if (this.history.size() < this.windowSize) {
            this.history.add(1);
        } else {
            this.history.set(idx, 1);
        }

        double total = 0.0;
        for (Number n : this.history) {
            if (n.intValue() == 1) {
                total++;
            }
        }

        // Example: the list [1, 0, 1] gives 2 / 3. The list is never empty here because a value
        // was just added.
        this.successRate = total / (double) this.history.size();
    }

    /** The names the price table reads the window by. */
    public final double getRate() {
        return getSuccessRate();
    }

    public final boolean canRaise() {
        return isReliable();
    }

    public final void recordHit() {
        recordSuccess();
    }

    public final void recordMiss() {
        recordFailure();
    }
}
