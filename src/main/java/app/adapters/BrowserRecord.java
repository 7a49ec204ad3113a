/*
 * Mutable page entry with public fields for URL, text, visit, timing, ranking and icon data,
 * filled in directly by callers.
 */
package app.adapters;

public final class BrowserRecord {
    public String url;
    public String title;
    public String summary = "";
    public String subtitle = "";
    public int visitCount;
    public Long lastModified;
    public String faviconPath;
    public Long startTime;
    public Long endTime;
    public Integer rank;
    public Integer priority;
    public Long timestamp;
    public String iconUrl;

    /**
     * Numeric wrapper fields start at zero rather than null, and timestamp records the creation
     * time in epoch milliseconds.
     */
    public BrowserRecord() {
        this.startTime = 0L;
        this.endTime = 0L;
        this.priority = 0;
        this.rank = 0;
        this.timestamp = System.currentTimeMillis();
        this.lastModified = 0L;
    }
}
