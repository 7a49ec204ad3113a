package app.adapters;

public final class HistoryEntry {
    public String name;
    /**
     * createdAt is stamped in epoch milliseconds when the entry is constructed.
     */
    public long createdAt = System.currentTimeMillis();
    public int count;
    public int size;
}
