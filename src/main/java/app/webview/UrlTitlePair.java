/*
 * Mutable pair of a URL string and a title string, with no behaviour.
 */
package app.webview;

public final class UrlTitlePair {
    public String url;
    public String title;
}
