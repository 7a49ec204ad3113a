package app.ads3;

/** An ad's content as the load check reads it: its text, the fallback text, and whether the network marked it. */
public final class AdContent {
    public String text;
    public String fallbackText;
    public boolean marked;

    public boolean isMarked() {
        return marked;
    }
}
