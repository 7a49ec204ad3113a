package app.download;

import app.search.filter.UrlRule;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Keeps a URL, a shared name reference and a rule. Every copy shares the same name reference
 * object.
 */
public final class PrepareDownloadTaskAlt extends Wa.h_2 implements Function2 {
    public final String $url;
    public final fb.x_2 $name;
    public final UrlRule $rule;

    public PrepareDownloadTaskAlt(String str, fb.x_2 objectRef, UrlRule urlRule, Ua.e_2 continuation) {
        super(2, continuation);
        this.$url = str;
        this.$name = objectRef;
        this.$rule = urlRule;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((PrepareDownloadTaskAlt) i((Ua.e_2) obj2, obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new PrepareDownloadTaskAlt(this.$url, this.$name, this.$rule, continuation);
    }

    @Override
    public final Object l(Object obj) {
        I4.f_2.J(obj);
        MediaSourceFetcher mediaSourceFetcher = HlsDownloader.defaultFetcher;
        // The value in $name.n must be a String or null, or this cast throws ClassCastException.
        String str = (String) this.$name.n;
        return Unit.a;
    }
}
