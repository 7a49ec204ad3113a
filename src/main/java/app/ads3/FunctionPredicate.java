/*
 * Adapts a Kotlin one-argument function into a java.util.function.Predicate. Variants 0 and 1 cast
 * the function to ItemFilter, and any other variant casts it to MultiActionLambda. The result is
 * unboxed to a boolean, so a function that returns null throws.
 */
package app.ads3;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

import app.player.ui.MultiActionLambda;

public final class FunctionPredicate implements Predicate {
    public final Function1 predicate;
    public final int variant;

    public FunctionPredicate(int i, Function1 function1) {
        this.variant = i;
        this.predicate = function1;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.variant) {
            case 0:
                return (Boolean) ((ItemFilter) this.predicate).invoke(obj);
            case 1:
                return (Boolean) ((ItemFilter) this.predicate).invoke(obj);
            default:
                return (Boolean) ((MultiActionLambda) this.predicate).invoke(obj);
        }
    }
}
