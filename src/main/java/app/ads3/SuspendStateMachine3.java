/*
 * Keeps the state between steps of AdManager2.loadSplash. l stores the result it is given, sets
 * the top bit of label, and calls loadSplash again with null arguments, passing itself so that the
 * call can continue.
 */
package app.ads3;

import app.ads3.BeanHolder;

public final class SuspendStateMachine3 extends Wa.c_2 {
    public int label;
    public String tag;
    public BeanHolder beanA;

    public BeanHolder beanB;
    public Object result;
    public final AdManager2 owner;

    public SuspendStateMachine3(AdManager2 owner, Wa.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadSplash(null, null, this);
    }
}
