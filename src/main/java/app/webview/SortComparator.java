/*
 * Comparator on UrlRule that orders by createdAt, largest first. It compares the second argument's
 * value against the first's, so a later createdAt sorts earlier. Every kind gives this same order.
 */
package app.webview;

import app.search.filter.UrlRule;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((UrlRule) obj2).createdAt, ((UrlRule) obj).createdAt);
            default:
                return ComparisonsKt.compareValues(((UrlRule) obj2).createdAt, ((UrlRule) obj).createdAt);
        }
    }
}
