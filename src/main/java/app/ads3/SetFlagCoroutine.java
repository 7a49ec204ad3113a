/*
 * Coroutine body that, in every stage, passes the resume result to I4.f_2.J, then enables the
 * owner's controller and finishes with Unit. h builds a fresh copy through i, which keeps owner
 * and stage, and runs it with Unit.a.
 */
package app.ads3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetFlagCoroutine extends Wa.h_2 implements Function2 {

    public final int stage;

    public final AdOwner owner;

    public SetFlagCoroutine(AdOwner owner, Ua.e_2 completion, int stage) {
        super(2, completion);
        this.stage = stage;
        this.owner = owner;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        return ((SetFlagCoroutine) this.i(((Ua.e_2) completion), scope)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 completion, Object value) {
        return new SetFlagCoroutine(this.owner, completion, this.stage);
    }

    @Override
    public final Object l(Object result) {
        Object suspended = Va.a_2.COROUTINE_SUSPENDED;
        // All four branches, default included, run the same steps, so stage does not change the
        // outcome.
        switch(this.stage) {
            case 0: {
                I4.f_2.J(result);
                AdOwner owner = this.owner;
                owner.controller.setEnabled(true);
                break;
            }
            case 1: {
                I4.f_2.J(result);
                AdOwner owner = this.owner;
                owner.controller.setEnabled(true);
                break;
            }
            case 2: {
                I4.f_2.J(result);
                AdOwner owner = this.owner;
                owner.controller.setEnabled(true);
                break;
            }
            default: {
                I4.f_2.J(result);
                AdOwner owner = this.owner;
                owner.controller.setEnabled(true);
            }
        }
        return Unit.a;
    }
}
