/*
 * A Function0 whose invoke returns Unit.INSTANCE for every kind, so kind does not change the
 * result.
 */
package app.ads3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoopFlag implements Function0<Object> {
    public final int kind;

    public NoopFlag(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
