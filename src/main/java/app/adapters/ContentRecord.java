/*
 * Plain mutable record of a stored content entry: id, URL, title, file path, MIME type and status.
 */
package app.adapters;

public final class ContentRecord {
    public Long id;
    public String url;
    public String title;
    public String path;
    public String mimeType;
    public int status;
}
