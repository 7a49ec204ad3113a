package app.history;

import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FinishActivityCoroutine extends Wa.h_2 implements Function2 {
    public final NewsDetailActivity $this_apply;

    public FinishActivityCoroutine(NewsDetailActivity newsDetailActivity, Ua.e_2 continuation) {
        super(2, continuation);
        this.$this_apply = newsDetailActivity;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((FinishActivityCoroutine) i((Ua.e_2) obj2, (qb.E_2) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new FinishActivityCoroutine(this.$this_apply, continuation);
    }

    /**
     * Finishes the captured activity. Each launch gets a fresh copy from i, so this body runs once
     * per launch.
     */
    @Override
    public final Object l(Object obj) {
        Va.a_2 coroutineSingletons = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(obj);
        this.$this_apply.finish();
        return Unit.INSTANCE;
    }
}
