/*
 * View settings that default to mode 1 with an empty label and tag, while flags and index start at
 * zero.
 */
package app.adapters;

public final class ViewConfig {
    public int flags;
    public int mode;
    public String label;
    public int index;
    public String tag;

    public ViewConfig() {
        this.mode = 1;
        this.label = "";
        this.tag = "";
    }
}
