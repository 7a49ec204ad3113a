package app.adapters;

/**
 * A row of the reportdata table: one queued analytics event (its JSON) and whether it is being
 * posted (status 1) or waiting (status 0).
 */
public final class ReportData {
    public int id;
    public String event;
    public int status;
    /**
     * createTime is stamped in epoch milliseconds when the entry is constructed.
     */
    public long createTime = System.currentTimeMillis();
}
