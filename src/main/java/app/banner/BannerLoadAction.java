package app.banner;

import app.ads3.TradPlusBanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** What a blocked TradPlus load does after its failure (kind 26: the banner drops its cached placement). */
public final class BannerLoadAction implements Function0<Unit> {
    public final Object owner;
    public final int kind;

    public BannerLoadAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 26) {
            ((TradPlusBanner) owner).evictCache();
        }
        return Unit.INSTANCE;
    }
}
